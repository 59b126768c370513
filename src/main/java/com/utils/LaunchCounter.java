package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

// how many times the game has been launched, kept in SharedPreferences
public class LaunchCounter {

    private static final String PREFS_NAME = "launch_counter";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void increment(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // apply() writes to disk in the background, but the new count can be read at once through
        // getLaunchCount.
        preferences.edit().putInt(KEY_LAUNCH_COUNT, preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply();
    }

    public static int getLaunchCount(Context context) {
        // Returns 0 until the first increment.
        return getPreferences(context).getInt(KEY_LAUNCH_COUNT, 0);
    }
}
