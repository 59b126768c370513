package com.utils.task;

import com.utils.DLApplication;

/**
 * Keeps no state; it only calls DLApplication.jfbInit.
 */
public class TaskTwo implements Runnable {
    @Override
    public void run() {
        DLApplication.getInstance().jfbInit();
    }
}
