// Stand-in for FlycoRoundView (com.flyco.roundview): paints its view's rounded background and stroke.
package com.flyco.roundview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final GradientDrawable drawable = new GradientDrawable();
    private int backgroundColor;
    private int strokeColor;

    public RoundViewDelegate(View view) {
        this.view = view;
        if (view.getBackground() instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) view.getBackground()).getColor();
        }
        // Corners are fixed at 5 dp, and the stroke below is about 1 dp. The library reads both
        // from the view's XML attributes, which this stub ignores.
        drawable.setCornerRadius(5 * view.getResources().getDisplayMetrics().density);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    private void apply() {
        drawable.setColor(backgroundColor);
        drawable.setStroke(Math.max(1, Math.round(view.getResources().getDisplayMetrics().density)), strokeColor);
        view.setBackground(drawable);
    }
}
