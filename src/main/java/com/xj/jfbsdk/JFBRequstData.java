package com.xj.jfbsdk;

// what the JFB server answers for this device
public class JFBRequstData {

    /**
     * Set by JFBMain.init; empty, not null, when the answer lacks the key.
     */
    public String url;
    public String injectJs;

    public interface DLInitCallback {
        void onDLInitFinish(JFBRequstData data);
    }
}
