/*
 * Builds a vertical layout with three fixed parts: the tab row, a 1dp underline and a container
 * that takes the remaining height. setDropDownMenu fills the row with tabs and dividers. It stacks
 * content, mask and popup frame in the container in that order, so the popups draw over the dimmed
 * mask and the mask draws over the content. switchMenu and closeMenu keep currentTabPosition, the
 * open tab's text color and the visibility of the popup, the popup frame and the mask in step.
 */
package com.daldetix.aimei.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Filter header: a row of tabs over the content, each tab opening its popup view over a dimmed
 * content. The tabs sit at the even child indexes of the row, with a divider between two tabs,
 * so setTabText(int, String) takes such an index (2 is the second tab). The first tab has no
 * popup: tapping it tells the OnTabClickListion.
 */
public class DropDownMenu extends LinearLayout {
    private static final int TEXT_NORMAL = Color.parseColor("#333333");
    /**
     * Text color of the open tab; closeMenu sets it back to TEXT_NORMAL.
     */
    private static final int TEXT_SELECTED = Color.parseColor("#FF4A7D");
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * Child index in tabMenuView of the open tab, or -1 when all are closed.
     */
    private int currentTabPosition = -1;
    private OnTabClickListion onTabClickListion;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View underLine = new View(context);
        underLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));
        containerView = new FrameLayout(context);
        // Height 0 with weight 1 gives the container all the height left after the tab row and the
        // underline.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Clears earlier tabs and container views first, so it can be called again. popupViews needs
     * one entry per tab, matched by position; the first entry belongs to the first tab and is
     * never shown.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        // For n tabs the row gets 2n - 1 children, with a divider after every tab but the last.
        // For example, three tabs sit at indexes 0, 2 and 4, with dividers at 1 and 3.
        for (int i = 0; i < tabTexts.size(); i++) {
            final TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextSize(14);
            tab.setTextColor(TEXT_NORMAL);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(dp(5), dp(12), dp(5), dp(12));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(tab);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (i < tabTexts.size() - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                LayoutParams lp = new LayoutParams(dp(1), LayoutParams.MATCH_PARENT);
                lp.topMargin = lp.bottomMargin = dp(10);
                tabMenuView.addView(divider, lp);
            }
        }
        // Index 0 puts the content at the bottom of the frame's drawing order.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88000000);
        maskView.setVisibility(GONE);
        // A tap on the dimmed area closes the open popup.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Every popup starts hidden; switchMenu shows only the one for the tapped tab.
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void switchMenu(View target) {
        int index = tabMenuView.indexOfChild(target);
        // Tapping the open tab again closes it.
        if (index == currentTabPosition) {
            closeMenu();
            return;
        }
        // The previous tab's popup is hidden and its color reset before another one is shown.
        closeMenu();
        // The first tab only notifies the listener, and everything stays closed with
        // currentTabPosition at -1.
        if (index == 0) {
            if (onTabClickListion != null) {
                onTabClickListion.onTabListion();
            }
            return;
        }
        currentTabPosition = index;
        ((TextView) target).setTextColor(TEXT_SELECTED);
        // Halving the child index gives the popup index: the tab at index 4 opens popup 2.
        popupMenuViews.getChildAt(index / 2).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    /**
     * Sets the text of the open tab.
     */
    public void setTabText(String text) {
        // With no tab open, the text is dropped.
        if (currentTabPosition != -1) {
            setTabText(currentTabPosition, text);
        }
    }

    /**
     * Sets the text of the tab at child index position of the tab row (tabs are at even indexes).
     */
    public void setTabText(int position, String text) {
        View tab = tabMenuView.getChildAt(position);
        // An odd index lands on a divider, which is not a TextView, and an index past the row
        // yields null; in both cases nothing changes.
        if (tab instanceof TextView) {
            ((TextView) tab).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition == -1) {
            return;
        }
        ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(TEXT_NORMAL);
        popupMenuViews.getChildAt(currentTabPosition / 2).setVisibility(GONE);
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        // Back at -1, the next tap on any tab opens that tab instead of closing it.
        currentTabPosition = -1;
    }

    public void setOnTabClickListion(OnTabClickListion onTabClickListion) {
        this.onTabClickListion = onTabClickListion;
    }

    public interface OnTabClickListion {
        void onTabListion();
    }
}
