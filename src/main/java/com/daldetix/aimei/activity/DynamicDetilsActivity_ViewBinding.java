/*
 * Binds the views of a dynamic-details layout onto fields of a DynamicDetilsActivity, and later
 * releases them. The constructor looks up each required id under a source view, casts it to the
 * field's type and stores it on the target. Two views, m_like_btn and m_publish_tv, also get click
 * listeners that forward to the activity's onClick. unbind reverses all of this: it drops the
 * target, nulls every bound field and detaches both listeners, and it can succeed only once per
 * instance.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicDetilsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private DynamicDetilsActivity target;

    /**
     * Kept only so that unbind can remove this view's click listener after the target's fields
     * have been cleared.
     */
    private View mLikeBtnView;
    private View mPublishTvView;

    /**
     * Uses the window's decor view as the lookup root, so ids are searched across the activity's
     * whole content.
     */
    @UiThread
    public DynamicDetilsActivity_ViewBinding(DynamicDetilsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicDetilsActivity_ViewBinding(final DynamicDetilsActivity target, View source) {
        this.target = target;

        View view;
        target.mHeardImg = Utils.findRequiredViewAsType(source, R.id.m_heard_img, "field 'mHeardImg'", CircleImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.m_user_name, "field 'mUserName'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.m_time, "field 'mTime'", TextView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.m_count_tv, "field 'mCountTv'", TextView.class);
        target.mFrameLayput = Utils.findRequiredViewAsType(source, R.id.m_framelayout_view, "field 'mFrameLayput'", FrameLayout.class);
        target.mUserRecy = Utils.findRequiredViewAsType(source, R.id.m_user_recy, "field 'mUserRecy'", RecyclerView.class);
        target.mLiveUserLine = Utils.findRequiredViewAsType(source, R.id.m_live_line, "field 'mLiveUserLine'", LinearLayout.class);
        target.mLikeImg = Utils.findRequiredViewAsType(source, R.id.m_like_img, "field 'mLikeImg'", ImageView.class);
        target.mLikeNumber = Utils.findRequiredViewAsType(source, R.id.m_like_number, "field 'mLikeNumber'", TextView.class);
        // The like button is fetched untyped first so that one instance can be cast into the
        // field, remembered in mLikeBtnView and given a listener.
        view = Utils.findRequiredView(source, R.id.m_like_btn, "field 'mLikeBtn' and method 'onClick'");
        target.mLikeBtn = Utils.castView(view, R.id.m_like_btn, "field 'mLikeBtn'", LinearLayout.class);
        mLikeBtnView = view;
        // DebouncingOnClickListener filters rapid repeat clicks. Both buttons route to the same
        // onClick, which has to tell them apart by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPinglunNumber = Utils.findRequiredViewAsType(source, R.id.m_pinglun_number, "field 'mPinglunNumber'", TextView.class);
        target.mPiglunLine = Utils.findRequiredViewAsType(source, R.id.m_piglun_line, "field 'mPiglunLine'", LinearLayout.class);
        target.mShareNumber = Utils.findRequiredViewAsType(source, R.id.m_share_number, "field 'mShareNumber'", TextView.class);
        target.mShareLine = Utils.findRequiredViewAsType(source, R.id.m_share_line, "field 'mShareLine'", LinearLayout.class);
        target.mPinglunCount = Utils.findRequiredViewAsType(source, R.id.m_pinglun_count, "field 'mPinglunCount'", RecyclerView.class);
        target.mPinglunEt = Utils.findRequiredViewAsType(source, R.id.m_pinglun_et, "field 'mPinglunEt'", EditText.class);
        // Same three steps as the like button: cast into the field, keep the view for unbind,
        // attach a forwarding listener.
        view = Utils.findRequiredView(source, R.id.m_publish_tv, "field 'mPublishTv' and method 'onClick'");
        target.mPublishTv = Utils.castView(view, R.id.m_publish_tv, "field 'mPublishTv'", TextView.class);
        mPublishTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.m_bottom, "field 'mBottom'", RelativeLayout.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.m_Smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared before the fields are nulled. A null target
        // means unbind already ran, so a repeated call throws.
        DynamicDetilsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeardImg = null;
        target.mUserName = null;
        target.mTime = null;
        target.mCountTv = null;
        target.mFrameLayput = null;
        target.mUserRecy = null;
        target.mLiveUserLine = null;
        target.mLikeImg = null;
        target.mLikeNumber = null;
        target.mLikeBtn = null;
        target.mPinglunNumber = null;
        target.mPiglunLine = null;
        target.mShareNumber = null;
        target.mShareLine = null;
        target.mPinglunCount = null;
        target.mPinglunEt = null;
        target.mPublishTv = null;
        target.mBottom = null;
        target.mSmartRefresh = null;

        // Removes the anonymous listeners, which capture the activity, so the views no longer
        // reference it.
        mLikeBtnView.setOnClickListener(null);
        mLikeBtnView = null;
        mPublishTvView.setOnClickListener(null);
        mPublishTvView = null;
    }
}
