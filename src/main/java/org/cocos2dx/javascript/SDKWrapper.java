package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

// The engine template's hook for SDKs that follow the activity's lifecycle. This app calls its SDKs
// (Adjust, Firebase, AppsFlyer) directly, so none is wrapped here: it keeps what it is handed.
public class SDKWrapper {

    private static final SDKWrapper mInstance = new SDKWrapper();
    /**
     * The last context passed to init or setGLSurfaceView wins.
     */
    private Context mainActive = null;
    private GLSurfaceView glSurfaceView = null;

    public static SDKWrapper getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        this.mainActive = context;
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        this.mainActive = context;
        this.glSurfaceView = view;
    }

    /**
     * Every lifecycle hook below is empty; callers can forward each step without a check.
     */
    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onRestart() {}

    public void onStop() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}
}
