/*
 * Stand-in for the Adjust 4 SDK (no 4.x is served; 5.x has another API). It sends nothing: it writes
 * what the app starts and tracks to the log, tag "Adjust".
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "start token=" + config.appToken + " environment=" + config.environment);
    }

    public static void onResume() {
        Log.i(TAG, "resume");
    }

    public static void onPause() {
        Log.i(TAG, "pause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "event token=" + event.eventToken + " revenue=" + event.revenue + " currency=" + event.currency);
    }
}
