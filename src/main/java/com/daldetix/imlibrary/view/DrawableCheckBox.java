package com.daldetix.imlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Toggle button of the chat input bar (voice / face); a click flips its checked state before the
 * click listener runs.
 */
public class DrawableCheckBox extends AppCompatCheckBox {
    public DrawableCheckBox(Context context) {
        super(context);
    }

    public DrawableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
