package com.utils;

import android.content.Context;

// hands orientation changes on to the activity that listens
public class OrientationManager {

    private static final OrientationManager instance = new OrientationManager();
    private OrientationChangeListener listener;

    public static OrientationManager getInstance(Context context) {
        return instance;
    }

    public void setOrientationChangedListener(OrientationChangeListener listener) {
        this.listener = listener;
    }

    public void onOrientationChanged(int orientation) {
        if (listener != null) {
            listener.onOrientationChanged(orientation);
        }
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int orientation);
    }
}
