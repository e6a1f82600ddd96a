package com.daldetix.aimei.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.daldetix.imlibrary.bean.ImMessageBean;

import java.io.File;

/**
 * Picture of an image chat message; it keeps the message and the local file it shows.
 */
public class MyImageView extends AppCompatImageView {
    private ImMessageBean imMessageBean;
    private File file;

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the message. Neither this nor setFile changes the picture shown.
     */
    public void setImMessageBean(ImMessageBean imMessageBean) {
        this.imMessageBean = imMessageBean;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
