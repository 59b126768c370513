/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not served by any registry).
 * It does what AppActivity needs of it: puts the view from onCreateView() into a FrameLayout as the
 * content, and keeps the running activity for getContext(). No GL rendering, no native library.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sContext = null;

    public static Context getContext() {
        return sContext;
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(onCreateView());
        setContentView(frameLayout);
    }
}
