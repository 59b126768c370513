/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is not served by any registry).
 * There is no GL thread here: runOnGLThread runs the Runnable on the app's main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static int getDeviceRotation() {
        return ((Activity) Cocos2dxActivity.getContext()).getWindowManager().getDefaultDisplay().getRotation();
    }
}
