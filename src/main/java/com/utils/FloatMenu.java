package com.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

// The floating home button: a DragView with the mipmap "home" over the activity's content
public class FloatMenu {

    private final Activity activity;
    private final DragView dragView;
    private int state = 0; // 1 may show, 0 hidden

    public FloatMenu(Activity activity, int openExitWeb, final CallBack callBack) {
        this.activity = activity;
        dragView = new DragView(activity, null);
        // Looked up by name at run time, so a mipmap named "home" must be in the package; nothing
        // checks this at build time.
        dragView.setImageResource(activity.getResources().getIdentifier("home", "mipmap", activity.getPackageName()));
        dragView.setOnClickCallback(new DragView.OnClickCallback() {
            @Override
            public void onClick(View view) {
                callBack.execute();
            }
        });
        // The button starts hidden. show() makes it visible only after setState(1).
        dragView.setVisibility(View.GONE);
        FrameLayout content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Added to android.R.id.content so it floats over the activity's own views. WRAP_CONTENT
        // keeps it the size of the icon.
        content.addView(dragView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        this.state = state;
    }

    public void show() {
        if (state == 1) {
            dragView.setVisibility(View.VISIBLE);
            // Keeps the button above any view added to the content after it.
            dragView.bringToFront();
        }
    }

    public void dismiss() {
        dragView.setVisibility(View.GONE);
    }

    public void onConfigurationChanged(int orientation) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The orientation argument is not used; DragView gets the display size as it is after the
        // turn.
        dragView.onConfigurationChanged(metrics.widthPixels, metrics.heightPixels);
    }

    public interface CallBack {
        void execute();
    }
}
