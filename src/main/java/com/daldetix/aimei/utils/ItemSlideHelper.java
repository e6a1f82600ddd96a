/*
 * Works as a RecyclerView touch listener in two stages. onInterceptTouchEvent watches each
 * gesture, closes an open row on a stray touch and claims the gesture once it turns horizontal.
 * onTouchEvent then moves the claimed row's content through its scrollX, clamped between 0 and the
 * callback's range, and snaps it on release. mTargetView carries over between gestures and marks
 * the row that may be open. The Callback supplies the row under the finger, its holder and how far
 * it may slide.
 */
package com.daldetix.aimei.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a row be dragged sideways to show what lies to its right (a delete button), as far as the
 * callback's range. A released row snaps open past half the range, else shut; a touch anywhere
 * but on the shown part shuts an open row.
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {

    public interface Callback {
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        View findTargetView(float x, float y);
    }

    private final Callback mCallback;
    private final int mTouchSlop;
    /**
     * The row of the current gesture, and after release the row that may be left open. Its scrollX
     * is how far it is open.
     */
    private View mTargetView;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public ItemSlideHelper(Context context, Callback callback) {
        mCallback = callback;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mDragging = false;
                View touched = mCallback.findTargetView(x, y);
                // An open row is shut when the touch lands on another row, or on its own
                // still-visible part left of the revealed area. With right 1000 and scrollX 200,
                // touches below x 800 shut it, while touches on the revealed button pass through.
                // Returning true takes the rest of the gesture, and onTouchEvent ignores it
                // because mDragging is false, so the tap does nothing else.
                if (mTargetView != null && mTargetView.getScrollX() != 0
                        && (touched != mTargetView || x < mTargetView.getRight() - mTargetView.getScrollX())) {
                    smoothScrollTo(mTargetView, 0);
                    mTargetView = null;
                    return true;
                }
                // May be null when no row is under the finger. Later moves are then ignored.
                mTargetView = touched;
                return false;
            case MotionEvent.ACTION_MOVE:
                // A row whose range is 0, or whose holder is missing, cannot slide.
                if (mTargetView == null || getRange() <= 0) {
                    return false;
                }
                float dx = x - mDownX;
                // The sideways move must pass the touch slop and also exceed the vertical move, so
                // vertical scrolling of the list still wins. mLastX restarts here, so the slop
                // distance does not make the row jump.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(y - mDownY)) {
                    mDragging = true;
                    mLastX = x;
                    // Stops parent views from taking the gesture while the row is being dragged.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!mDragging || mTargetView == null) {
            return;
        }
        int range = getRange();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX and reveals more on the right. With range
                // 200 and scrollX 150, a further 80 px to the left gives 230, which is clamped to
                // 200.
                int scroll = mTargetView.getScrollX() + (int) (mLastX - e.getX());
                mTargetView.scrollTo(Math.max(0, Math.min(range, scroll)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the range the row opens fully, otherwise it shuts. With range 200, a
                // release at 120 opens it to 200, and a release at 90 returns it to 0.
                smoothScrollTo(mTargetView, mTargetView.getScrollX() > range / 2 ? range : 0);
                mDragging = false;
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private int getRange() {
        RecyclerView.ViewHolder holder = mCallback.getChildViewHolder(mTargetView);
        // With no holder the range is 0, which blocks dragging in onInterceptTouchEvent.
        return holder == null ? 0 : mCallback.getHorizontalRange(holder);
    }

    private void smoothScrollTo(View view, int scrollX) {
        // Animates scrollX over 200 ms from its current value to the target. The view is captured,
        // so clearing mTargetView afterwards does not stop the animation.
        ValueAnimator animator = ValueAnimator.ofInt(view.getScrollX(), scrollX).setDuration(200);
        animator.addUpdateListener(a -> view.scrollTo((int) a.getAnimatedValue(), 0));
        animator.start();
    }
}
