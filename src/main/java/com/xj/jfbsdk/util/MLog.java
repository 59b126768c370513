/*
 * Writes debug output under one fixed tag. The String and Object overloads log only while DEBUG is
 * true and print null as "null", while the Throwable overload always logs a warning with the stack
 * trace.
 */
package com.xj.jfbsdk.util;

import android.util.Log;

public class MLog {

    public static boolean DEBUG = false;

    private static final String TAG = "xxxxjfbsdk";

    public static void log(String text) {
        if (DEBUG) {
            if (text == null) {
                text = "null";
            }
            Log.d(TAG, text);
        }
    }

    public static void log(Object o) {
        if (DEBUG) {
            String text;
            if (o == null) {
                text = "null";
            } else {
                text = o.toString();
            }
            Log.d(TAG, text);
        }
    }


    public static void log(Throwable t) {
        Log.w(TAG, " ", t);
    }

}
