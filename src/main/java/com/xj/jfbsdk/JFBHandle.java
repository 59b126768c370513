package com.xj.jfbsdk;

import com.xj.jfbsdk.util.MLog;
import com.xj.jfbsdk.util.Utility;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

// sends the game's events (login, register, purchase...) to the JFB server
public class JFBHandle {

    /**
     * 10 000 ms, used for both the connect and the read.
     */
    private static final int TIMEOUT = 10000;

    private final String server;
    private final String deviceId;

    /**
     * Package-private, so handles come only from JFBMain.init.
     */
    JFBHandle(String server, String deviceId) {
        this.server = server;
        this.deviceId = deviceId;
    }

    // a connection to the JFB server, with the SDK's timeouts
    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    /**
     * Returns at once; each call starts its own thread. There is no retry, and failures are only
     * logged.
     */
    public void postMessage(final String messageId, final String info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                OutputStream out = null;
                try {
                    // Each value is URL-encoded, so an & or = inside info cannot split the form;
                    // "a&b" is sent as "a%26b".
                    byte[] body = ("deviceId=" + URLEncoder.encode(deviceId, "UTF-8")
                            + "&messageId=" + URLEncoder.encode(messageId, "UTF-8")
                            + "&info=" + URLEncoder.encode(info, "UTF-8")).getBytes(StandardCharsets.UTF_8);
                    connection = open(server + "/message");
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    out = connection.getOutputStream();
                    out.write(body);
                    out.flush();
                    // getResponseCode sends the request and waits for the status; the response
                    // body is never read.
                    MLog.log("postMessage " + messageId + " -> " + connection.getResponseCode());
                } catch (Exception e) {
                    MLog.log(e);
                } finally {
                    Utility.close(out);
                    // Runs on every path, after the stream is closed.
                    if (connection != null) connection.disconnect();
                }
            }
        }, "JFBHandle-post").start();
    }
}
