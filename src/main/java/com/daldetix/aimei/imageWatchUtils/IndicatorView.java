/*
 * A horizontal row of dot images that marks the current page. reset rebuilds every dot from a
 * total and a current index. select only swaps the drawables on dots that reset created, so reset
 * must run first; before that, or after a reset with one page or none, select does nothing.
 */
package com.daldetix.aimei.imageWatchUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {

    /**
     * Six dp in pixels, used for each dot's width and height, the gap to its right and the row's
     * left padding.
     */
    private final int size;
    private final List<ImageView> dotList = new ArrayList<>();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // At density 3.0, 3.0 * 6 + 0.5 = 18.5, which is cast to 18 px.
        int px = (int) (density * (6) + 0.5);

        size = px;

        setPadding(px, 0, 0, 0);
    }

    public void reset(int total, int current, @DrawableRes int normal, @DrawableRes int selected) {
        // A negative total becomes zero and current is capped at total. A current equal to total
        // matches no dot, so every dot is drawn unselected.
        if (total < 0) {
            total = 0;
        }
        if (current > total) {
            current = total;
        }
        dotList.clear();
        removeAllViewsInLayout();
        // A single page gets no dots, so the row stays empty.
        if (total <= 1) {
            return;
        }

        // All dots share this one params object because they are identical.
        LayoutParams lp = new LayoutParams(size, size);
        lp.setMargins(0, 0, size, 0);

        for (int i = 0; i < total; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setLayoutParams(lp);
            dot.setImageResource(i == current ? selected : normal);
            dotList.add(dot);
            addView(dot);
        }
    }

    public void select(int current, @DrawableRes int normal, @DrawableRes int selected) {
        if (dotList.size() == 0) {
            return;
        }
        // The modulo wraps an index past the end: current 7 with 5 dots selects index 2. A
        // negative index leaves a negative remainder that matches no dot.
        current = current % dotList.size();
        for (int i = 0; i < dotList.size(); i++) {
            dotList.get(i).setImageResource(i == current ? selected : normal);
        }
    }
}
