package com.utils;

import android.util.Log;

/**
 * Log wrappers that say nothing while isEnableLog is false; the flag is read on every call.
 */
public class PLog {

    // DLApplication.initConfig turns the log off when the build is not a debug one
    public static boolean isEnableLog = true;

    public static void i(String msg) {
        // Logs under ConstDef.LOG_TAG.
        i(ConstDef.LOG_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isEnableLog) Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isEnableLog) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isEnableLog) Log.e(tag, msg);
    }
}
