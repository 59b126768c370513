package com.xj.jfbsdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xj.jfbsdk.util.DeviceUtil;
import com.xj.jfbsdk.util.MLog;
import com.xj.jfbsdk.util.Utility;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

public class JFBMain {

    // the server's address: meta-data JFB_SERVER in AndroidManifest.xml
    public static final String SERVER_META = "JFB_SERVER";

    // returns at once; the server's answer for this device reaches the callback from a worker thread
    public static JFBHandle init(Context context, final JFBRequstData.DLInitCallback callback) {
        // Read on the caller's thread before the worker starts. If the server is empty, URLs start
        // with "/", new URL throws, and every request fails and is only logged.
        final String server = getServer(context);
        final String deviceId = DeviceUtil.getDeviceId(context);
        final String packageName = context.getPackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    // A plain GET; both query values are URL-encoded.
                    connection = JFBHandle.open(server + "/init?deviceId=" + URLEncoder.encode(deviceId, "UTF-8")
                            + "&packageName=" + URLEncoder.encode(packageName, "UTF-8"));
                    in = connection.getInputStream();
                    JSONObject json = new JSONObject(Utility.streamToString(in));
                    JFBRequstData data = new JFBRequstData();
                    // optString gives "" for a missing key, so neither field is ever null.
                    data.url = json.optString("url");
                    data.injectJs = json.optString("injectJs");
                    // Called only on success. A network error or bad JSON only logs, and the
                    // callback is never called.
                    callback.onDLInitFinish(data);
                } catch (Exception e) {
                    MLog.log(e);
                } finally {
                    Utility.close(in);
                    if (connection != null) connection.disconnect();
                }
            }
        }, "JFBMain-init").start();
        // Returned before the init request ends; postMessage does not wait for it.
        return new JFBHandle(server, deviceId);
    }

    private static String getServer(Context context) {
        try {
            // Missing meta-data or a missing key both give "": a null metaData throws and is
            // caught below.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(SERVER_META, "");
        } catch (Exception e) {
            MLog.log(e);
            return "";
        }
    }
}
