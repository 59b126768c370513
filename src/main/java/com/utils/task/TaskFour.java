package com.utils.task;

import com.kongzue.dialogx.DialogX;
import com.utils.DLApplication;
import com.utils.launchstarter.TaskDispatcher;

// DialogX must know the application before AppActivity's pay dialog can show
public class TaskFour implements Runnable {
    @Override
    public void run() {
        // The context comes from TaskDispatcher.init, which must have run first.
        DialogX.init(TaskDispatcher.getContext());
        DLApplication.getInstance().getGAID();
    }
}
