package com.utils.task;

import com.utils.DLApplication;

/**
 * Keeps no state; it only starts AppsFlyer through DLApplication.
 */
public class TaskThrid implements Runnable {
    @Override
    public void run() {
        DLApplication.getInstance().AppsFlyerInit();
    }
}
