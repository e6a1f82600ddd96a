package com.daldetix.aimei.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe to the next page (finger moving left) can be switched off, as for a
 * locked page past the free ones; swiping back stays possible.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean canGoLeft = true;
    private float downX;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanGoLeft(boolean canGoLeft) {
        this.canGoLeft = canGoLeft;
    }

    private boolean blocked(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The start of every gesture is recorded, and direction is measured from there.
            downX = ev.getX();
        }
        // Only moves left of the down point are blocked. Moving back right of it reaches the pager
        // again.
        return !canGoLeft && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() < downX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A blocked move is not intercepted.
        return !blocked(ev) && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming the blocked move keeps ViewPager from dragging.
        return blocked(ev) || super.onTouchEvent(ev);
    }
}
