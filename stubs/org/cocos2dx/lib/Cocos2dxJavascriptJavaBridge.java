/*
 * Stand-in for the Cocos2d-x engine's JavaScript side (the engine and its JS VM are not served by any
 * registry). evalString writes each script that Java hands to JS to the log, tag "Cocos2dxJS".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJS";

    public static int evalString(String value) {
        Log.i(TAG, value);
        // Fixed result that ignores the script, whereas the engine's bridge runs it in its
        // JavaScript VM.
        return 1;
    }
}
