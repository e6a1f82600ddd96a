package com.daldetix.aimei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.daldetix.imlibrary.bean.ImMessageBean;

/**
 * Voice message bubble: its width grows with the voice duration and it draws up to three sound
 * waves next to the speaker's side, which animate(frame) plays while the voice is heard.
 */
public class ChatVoiceLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ImMessageBean imMessageBean;
    /**
     * Number of waves drawn, 1 to 3; all three when no animation runs.
     */
    private int waves = 3;

    public ChatVoiceLayout(Context context) {
        this(context, null);
    }

    public ChatVoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw without this, and the waves would never appear.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1.5f));
        paint.setColor(Color.parseColor("#666666"));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setImMessageBean(ImMessageBean imMessageBean) {
        this.imMessageBean = imMessageBean;
        invalidate();
    }

    /**
     * Duration in seconds; each second up to 60 widens the bubble by 2dp from 60dp.
     */
    public void setDuration(long duration) {
        // E.g. 10 s gives 80dp, 90 s is capped at 60 and gives 180dp, and a negative duration
        // gives 60dp.
        setMinimumWidth((int) dp(60 + 2 * Math.max(0, Math.min(duration, 60))));
        requestLayout();
    }

    /**
     * Shows animation frame frame (0, 1, 2, ...) as one, two or three waves.
     */
    public void animate(int frame) {
        // Frames 0, 1, 2, 3 give 1, 2, 3, 1 waves. A negative frame gives 0 or fewer, and then no
        // wave is drawn.
        int count = frame % 3 + 1;
        // Redraws only when the wave count changes.
        if (count != waves) {
            waves = count;
            invalidate();
        }
    }

    public void cancelAnim() {
        waves = 3;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no message set, the bubble draws as a message from the other side.
        boolean self = imMessageBean != null && imMessageBean.isFromSelf();
        float cy = getHeight() / 2f;
        // The waves are centred 14dp in from the right edge for own messages and from the left
        // edge otherwise.
        float cx = self ? getWidth() - dp(14) : dp(14);
        for (int i = 1; i <= waves; i++) {
            float r = dp(4) * i;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            // A 90-degree arc centred on 180 degrees (facing left) for own messages, and on 0
            // degrees otherwise. Each wave's radius grows by 4dp.
            canvas.drawArc(oval, self ? 135 : -45, 90, false, paint);
        }
    }
}
