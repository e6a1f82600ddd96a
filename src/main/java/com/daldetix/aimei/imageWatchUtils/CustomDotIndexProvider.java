/*
 * Adds a page counter at the bottom centre of the ImageWatcher viewer and can toggle a like on one
 * work item. initialView inflates the indicator layout and keeps its counter TextView in a field,
 * and onPageChanged then rewrites that text as "current/total" each time the page changes. A click
 * on the view with the like row's id sends a like request for the stored item. On success the
 * item's fabulous flag and like count are flipped locally, the heart icon and count label are
 * updated, and a LiveEvent is posted on the default EventBus.
 */
package com.daldetix.aimei.imageWatchUtils;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.LiveEvent;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomDotIndexProvider implements ImageWatcher.IndexProvider,View.OnClickListener {

    /**
     * initialView resets this to false, and onPageChanged writes the same counter text whichever
     * value it holds.
     */
    private boolean initLayout;
    public View indicatorView;
    private TextView mSelectTv;
    /**
     * onClick reads this and sends no request while it is null.
     */
    private UserWorkBean.DataBean item;
    /**
     * Passed unchanged into the LiveEvent posted after a successful like toggle.
     */
    private int postion;
    private LinearLayout mlikeLine;
    private TextView mLikeNumberTv;
    private ImageView likeImge;

    @Override
    public View initialView(Context context) {
            // The layout is inflated with a null parent, so it has no layout params of its own;
            // these give it full width, wrapped height and a place at the bottom centre.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

        indicatorView= LayoutInflater.from(context).inflate(R.layout.view_image_indicator, null);
            indicatorView.setLayoutParams(layoutParams);
        mSelectTv=indicatorView.findViewById(R.id.m_select_tv);

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;
            // Converts 50 dp to pixels, rounding to the nearest value: at density 2.0, 2.0 * 50 +
            // 0.5 = 100.5, which is cast to 100 px of bottom margin.
            int px = (int) (density * (50) + 0.5);
            layoutParams.setMargins(0, 0, 0, px);
            initLayout=false;
            return indicatorView;
    }

    /**
     * The toggle follows the item's local fabulous value, not the server reply: any non-zero value
     * counts as liked. A work with 12 likes and fabulous 1 becomes 11 likes and fabulous 0, and
     * the reverse case adds one. Any code other than 1 only shows the server message.
     */
    private void setMyWorksGive(UserWorkBean.DataBean item, int postion) {
        HttpManager.getInstance().setGive(item.getId(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray response) {
                if (code == 1) {
                    int likesNow = item.getLikes();
                    if (item.getFabulous() != 0) {
                        item.setLikes(likesNow - 1);
                        item.setFabulous(0);
                        likeImge.setImageResource(R.mipmap.heart_uneck);
                    } else {
                        item.setLikes(likesNow + 1);
                        item.setFabulous(1);
                        likeImge.setImageResource(R.mipmap.heart_check);
                    }
                    mLikeNumberTv.setText(item.getLikes()+"");
                    EventBus.getDefault().post(new LiveEvent(item.getId(), item.getFabulous(), postion, item.getLikes(),null));
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
        if (!initLayout){
            // position is zero-based, so the third of five images shows 3/5. The null check covers
            // calls made before initialView.
            if (mSelectTv != null)
                mSelectTv.setText((position + 1) + "/" + dataList.size());
        }else {
            if (mSelectTv != null)
                mSelectTv.setText((position + 1) + "/" + dataList.size());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the like row's id starts the request; all other clicks are ignored.
        if (v.getId() == R.id.m_like_line) {
            if (item != null) {
                setMyWorksGive(item, postion);
            }
        }
    }
}
