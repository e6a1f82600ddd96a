package com.daldetix.aimei.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * With a transparent status bar adjustResize no longer shrinks the window for the soft keyboard.
 * This watches the visible frame and, while the keyboard is up, either lifts the given view by the
 * keyboard height (bottom padding) or, with no view, shortens the screen's content to the part
 * that stays visible.
 */
public class EditTextScollerWorkaround {

    private final View mChild;
    private final View mView;
    private final int mPaddingBottom;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity, View view) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Child 0 of android.R.id.content is the screen's own root view. The layout listener
            // keeps this instance alive; nothing else holds it.
            new EditTextScollerWorkaround(content.getChildAt(0), view);
        }
    }

    private EditTextScollerWorkaround(View child, View view) {
        mChild = child;
        mView = view;
        // The original padding is stored once, so the keyboard height is always added to it and
        // never stacked on top of an earlier lift.
        mPaddingBottom = view == null ? 0 : view.getPaddingBottom();
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResize);
    }

    private void possiblyResize() {
        Rect r = new Rect();
        mChild.getWindowVisibleDisplayFrame(r);
        // Uses bottom rather than height: under a transparent status bar the content starts at the
        // window top, so it has to reach down to r.bottom.
        int usableHeight = r.bottom;
        // Global layout fires often, including after the requestLayout below. Returning early on
        // an unchanged height prevents a layout loop.
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        mUsableHeightPrevious = usableHeight;
        int fullHeight = mChild.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeight;
        // Less than a quarter of the screen is taken to be the navigation bar, not the keyboard.
        boolean shown = keyboardHeight > fullHeight / 4;
        if (mView != null) {
            mView.setPadding(mView.getPaddingLeft(), mView.getPaddingTop(), mView.getPaddingRight(),
                    mPaddingBottom + (shown ? keyboardHeight : 0));
        } else {
            // MATCH_PARENT restores the full height once the keyboard is gone.
            mChild.getLayoutParams().height = shown ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            mChild.requestLayout();
        }
    }
}
