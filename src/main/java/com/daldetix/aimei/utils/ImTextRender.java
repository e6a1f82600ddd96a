/*
 * Turns chat text into styled text by placing an image span over each known face key. The key
 * characters stay in the text, so copying, deleting or sending still works on the keys.
 */
package com.daldetix.aimei.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.daldetix.aimei.MyAppLaction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows face keys such as [微笑] in chat text as their pictures.
 */
public class ImTextRender {

    /**
     * Matches a bracketed run with no brackets inside it, so in "[[微笑]" only "[微笑]" is matched.
     */
    private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static CharSequence renderChatMessage(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher matcher = FACE.matcher(builder);
        while (matcher.find()) {
            int res = FaceUtil.getFaceImageRes(matcher.group());
            // Bracketed text that FaceUtil does not know stays as plain text.
            if (res != 0) {
                builder.setSpan(faceSpan(res), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * The key as text with its picture over it, so deleting or sending keeps the key.
     */
    public static CharSequence getFaceImageSpan(String face, int imageRes) {
        SpannableString span = new SpannableString(face);
        span.setSpan(faceSpan(imageRes), 0, face.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static ImageSpan faceSpan(int imageRes) {
        // Pictures come from the application context and are drawn as a 20 dp square, aligned to
        // the bottom of the line.
        Drawable drawable = ContextCompat.getDrawable(MyAppLaction.mContext, imageRes);
        int size = DensityUtil.dip2px(MyAppLaction.mContext, 20);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
