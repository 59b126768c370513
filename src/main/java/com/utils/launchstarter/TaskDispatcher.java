package com.utils.launchstarter;

import android.content.Context;

import com.utils.ConstDef;
import com.utils.PLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

// Runs the start-up tasks side by side off the main thread; await() holds the caller until all have ended.
public class TaskDispatcher {

    private static final String TAG = ConstDef.LOG_TAG + TaskDispatcher.class.getSimpleName();
    /**
     * Must be set by init before any task calls getContext, else tasks get null.
     */
    private static Context sContext;

    private final List<Runnable> mTasks = new ArrayList<>();
    /**
     * Count 0, so await() before start() returns at once.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(0);

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static TaskDispatcher createInstance() {
        return new TaskDispatcher();
    }

    public TaskDispatcher addTask(Runnable task) {
        mTasks.add(task);
        return this;
    }

    public void start() {
        // Sized when start() is called; tasks added later are not counted. A second start() runs
        // every task again with a new latch.
        mCountDownLatch = new CountDownLatch(mTasks.size());
        for (final Runnable task : mTasks) {
            // One thread per task, named after the task's class so logs and stack traces show it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } catch (Throwable t) {
                        PLog.e(TAG, task.getClass().getSimpleName() + " failed: " + t);
                    } finally {
                        mCountDownLatch.countDown();
                    }
                }
            }, task.getClass().getSimpleName()).start();
        }
    }

    public void await() {
        try {
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            // Keeps the interrupt flag. await() then returns before every task has ended.
            Thread.currentThread().interrupt();
        }
    }
}
