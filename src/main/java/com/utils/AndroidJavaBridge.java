/*
 * Two-way link between Java and the Cocos2d-x JavaScript side. onEvent takes an integer command
 * code plus a string argument, dispatches it to the running AppActivity, and returns a string for
 * the codes that produce one. triggerEvent and adjustEvents go the other way: each builds a
 * NativeBridge script call and evaluates it through a Runnable posted to the GL thread.
 */
package com.utils;

import android.util.Log;

import com.xj.jfbsdk.util.DeviceUtil;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;

public class AndroidJavaBridge {

    private final static String TAG = ConstDef.LOG_TAG + AndroidJavaBridge.class.getSimpleName();

    /**
     * Returns an empty string for every code except 3, which returns the device id, and 4, which
     * returns getClipContent's result; unknown codes are only logged.
     */
    static public String onEvent(int nEvent, String strData) throws JSONException {
        String ret = "";
        PLog.i(TAG, "onEvent=" + nEvent + "  data=" + strData);
        switch (nEvent) {

            // strData is used only by codes 1, 7, 13, 14 and 15; the other codes ignore it.
            case 1:
                AppActivity.getInstance().copyStr(strData);
                break;
            case 5:
                AppActivity.getInstance().showBackBtn();
                break;
            case 3:
                ret = DeviceUtil.getDeviceId(AppActivity.getInstance());
                break;
            case 4:
                ret = AppActivity.getInstance().getClipContent();
                break;
            case 9:
                AppActivity.getInstance().setLandScape();
                break;
            case 11:
                AppActivity.getInstance().setPortrait();
                break;
            case 10:
                AppActivity.getInstance().setAuto();
                break;
            case 7:
                AppActivity.getInstance().requestOrientation(strData);
                break;
            case 13:
                AppActivity.getInstance().installApk(strData);
                break;
            case 14:
                AppActivity.getInstance().ShowWebX5(strData);
                break;
            case 12:
                AppActivity.getInstance().setInitconfig();
                break;
            case 15:
                AppActivity.getInstance().ShowHome(strData);
                break;
            case 17:
                AppActivity.getInstance().CloseX5WebView();
                break;
            default:
                PLog.e(TAG, "未处理的事件"+nEvent);
        }

        return ret;
    }

    static public void triggerEvent(int nEvent, final String strData) {
        // The script is both built and evaluated inside the Runnable, so all JavaScript evaluation
        // happens on the GL thread rather than the caller's.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Example: nEvent 2 with data it's gives the script
                // NativeBridge.onEvent(2,'it\'s');
                String script = String.format("NativeBridge.onEvent(%d,'%s');", nEvent, escapeJsString(strData));
                Log.d(TAG, script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    // Keeps the data inside the single-quoted JS string literal
    private static String escapeJsString(String value) {
        // A null value stays null, and String.format then writes the text null between the quotes,
        // so JavaScript receives the string 'null'.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; doing that after the quote step would also double the
        // backslashes just added before quotes.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    //添加adjustEvents事件
    static public void adjustEvents() {

        // Sends the full adjust config line that initConfig stored in adjustEvents, inserted as
        // is; evalString's int result is only logged.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String script = String.format("NativeBridge.setAdJustEvents('%s');", DLApplication.getInstance().adjustEvents);
                Log.d(TAG, script);
                int ret = Cocos2dxJavascriptJavaBridge.evalString(script);

                Log.d(TAG,String.format("eval %d",ret));
            }
        });
    }


}
