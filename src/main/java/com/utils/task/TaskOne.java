package com.utils.task;

import com.utils.DLApplication;

// reads the assets baseconfig and adjust
public class TaskOne implements Runnable {
    @Override
    public void run() {
        // Runs in this order: initConfig first, then printInfo.
        DLApplication.getInstance().initConfig();
        DLApplication.getInstance().printInfo();
    }
}
