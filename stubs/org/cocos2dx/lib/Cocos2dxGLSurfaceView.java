/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView: a plain GLSurfaceView with no renderer
 * (the engine and its native renderer are not served by any registry).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
