package com.utils;

import android.content.Context;
import android.view.OrientationEventListener;

// watches the device's orientation through the gravity sensor and tells the activity that listens
// when the screen turns to another side (0, 90, 180 or 270); also hands on what the activity sets itself
public class OrientationManager {

    private static OrientationManager instance;
    private final Context context;
    private final OrientationEventListener sensorListener;
    /**
     * Starts as ORIENTATION_UNKNOWN, which no side equals, so the first real reading always
     * reaches the listener.
     */
    private int side = OrientationEventListener.ORIENTATION_UNKNOWN;
    private OrientationChangeListener listener;

    private OrientationManager(Context context) {
        this.context = context;
        sensorListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The sensor reports UNKNOWN when the device lies flat; the last side is kept.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds to the nearest side, 45 degrees each way. For example, 44 gives 0, 46
                // gives 90, and 350 gives 395/90 = 4, then %4 = 0.
                int newSide = (orientation + 45) / 90 % 4 * 90;
                // The listener hears only a change of side, not every reading.
                if (newSide != side) {
                    side = newSide;
                    OrientationManager.this.onOrientationChanged(newSide);
                }
            }
        };
        sensorListener.enable();
    }

    public static synchronized OrientationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the instance. The old sensor listener is
        // disabled first, so two never run at once.
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.sensorListener.disable();
            }
            instance = new OrientationManager(app);
        }
        return instance;
    }

    public void setOrientationChangedListener(OrientationChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The activity may call this itself to pass on an orientation it set.
     */
    public void onOrientationChanged(int orientation) {
        if (listener != null) {
            listener.onOrientationChanged(orientation);
        }
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int orientation);
    }
}
