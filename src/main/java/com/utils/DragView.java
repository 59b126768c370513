/*
 * ImageView the user can drag around the screen, kept inside the screen width and the screen
 * height minus the status bar. Every position change goes through doLayout, which stores the
 * bounds in l, t, r and b; onMeasure and onDraw reapply them so the dragged position survives
 * later measure and draw passes. On release the view snaps to the left or right edge. A touch that
 * never moved more than 10 pixels counts as a tap and goes to the OnClickCallback.
 */
package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DragView extends ImageView {
    public final static String TAG = ConstDef.LOG_TAG + DragView.class.getSimpleName();

    private float downX;
    private float downY;
    private int screenWidth;
    private int screenHeight;
    private int width;
    private int height;
    private int l;
    private int t;
    private int r;
    private int b;
    /**
     * Becomes true on the first doLayout call and is never cleared, which turns on the re-layout
     * in onDraw.
     */
    boolean isDoLayout = false;
    /**
     * Set once a move exceeds the 10 pixel threshold in the current gesture; reset on ACTION_DOWN.
     */
    private boolean isDrag = false;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight();
        PLog.e(TAG, "DragView screenWidth=" + screenWidth + " screenHeight=" + screenHeight);
    }

    /**
     * This is not the View callback; the caller passes the new screen size. The view moves back to
     * the top-left corner, using the last measured size, or 165 by 165 pixels if it has not been
     * measured yet.
     */
    public void onConfigurationChanged(int widthPixels, int heightPixels) {
        screenWidth = widthPixels;
        screenHeight = heightPixels - getStatusBarHeight();
        PLog.e(TAG, "onConfigurationChanged screenWidth=" + screenWidth + " screenHeight=" + screenHeight);
        PLog.e(TAG, "onConfigurationChanged getMeasuredWidth=" + getMeasuredWidth() + " getMeasuredHeight=" + getMeasuredHeight());
        PLog.e(TAG, "onConfigurationChanged getMeasuredWidth=" + width + " getMeasuredHeight=" + height);
        if (width > 0 && height > 0)
            doLayout(0, 0, width, height);
        else
            doLayout(0, 0, 165, 165);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Keeps the stored top-left corner and applies the new measured size, so a size change
        // grows or shrinks the view to the right and down.
        doLayout(l, t, l + width, t + height);
        PLog.e(TAG, "onMeasure width=" + width + " height=" + height);
    }

    public int getStatusBarHeight() {
        // Looks up the platform status bar height dimension by name and returns it in pixels.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(id);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PLog.e(TAG, "onDraw screenWidth=" + screenWidth + " screenHeight=" + screenHeight);
        PLog.e(TAG, "onDraw width=" + width + " height=" + height);
        PLog.e(TAG, "isDoLayout=" + isDoLayout);

        // Reapplying the stored bounds on each draw keeps the view where doLayout last put it.
        if (isDoLayout)
            doLayout(l, t, r, b);
    }


    public void doLayout(int l, int t, int r, int b) {
        isDoLayout = true;
        this.l = l;
        this.t = t;
        this.r = r;
        this.b = b;
        layout(l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super is called for its own touch handling, but its return value is ignored.
        super.onTouchEvent(event);
        if (isEnabled()) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // getX and getY are relative to the view, and the view moves with the finger,
                    // so downX and downY keep working as the offset from the press point.
                    float moveX = event.getX() - downX; // 移动的x轴坐标
                    float moveY = event.getY() - downY;// 移动的y轴坐标
                    // Example: a 6 pixel wobble leaves the view still and the gesture stays a tap;
                    // 12 pixels marks it a drag and moves the view.
                    if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                        isDrag = true;
                    } else {
                        break;
                    }
                    // 防止上下左右超出位置
                    int l = (int) (getLeft() + moveX);
                    int r = l + width;// 右边的距离保持不变
                    int t = (int) (getTop() + moveY);
                    int b = t + height;// 下面的距离保持不变

                    // 左右有出界的情况
                    if (l < 0) {
                        l = 0;
                        r = l + width;
                    } else if (r > screenWidth) {
                        r = screenWidth;
                        l = r - width;
                    }
                    // 顶部和底部处理
                    if (t < 0) {
                        t = 0;
                        b = t + height;
                    } else if (b > screenHeight) {
                        b = screenHeight;
                        t = b - height;
                    }
                    doLayout(l, t, r, b);
                    break;
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    downX = event.getX();// 获取手指按下时的x轴坐标
                    downY = event.getY();// 按下时的y轴坐标
                    break;
                case MotionEvent.ACTION_UP:
                    // 出现在边界的处理
                    if ((getLeft() + getWidth() / 2) <= screenWidth / 2) {
                        doLayout(0, getTop(), getWidth(), getBottom());
                    } else {// 右边的处理
                        doLayout(screenWidth - getWidth(), getTop(), screenWidth, getBottom());
                    }
                    // Pressed state is cleared by hand because this method consumes the touch.
                    setPressed(false);
                    //屏蔽点击事件
                    if (!isDrag) {
                        if (onClickCallback != null)
                            onClickCallback.onClick(this);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            // Returning true while enabled keeps the rest of the gesture coming to this view; when
            // disabled, nothing is handled and false is returned.
            return true;

        }
        return false;
    }

    private OnClickCallback onClickCallback;

    public OnClickCallback getOnClickCallback() {
        return onClickCallback;
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /**
     * Used instead of a normal click listener, so taps are reported only when no drag happened.
     */
    public static interface OnClickCallback {
        public void onClick(View view);
    }
}
