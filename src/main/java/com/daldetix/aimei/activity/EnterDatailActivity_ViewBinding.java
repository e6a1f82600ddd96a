/*
 * Binding class for EnterDatailActivity. The constructor finds twelve required views by id under a
 * source view, casts each to its field's type and assigns it to the activity, and unbind later
 * nulls those same fields. No click listeners are attached, so unbind only clears references and
 * the target.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EnterDatailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private EnterDatailActivity target;

    @UiThread
    public EnterDatailActivity_ViewBinding(EnterDatailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterDatailActivity_ViewBinding(EnterDatailActivity target, View source) {
        this.target = target;

        target.mDatalineTv = Utils.findRequiredViewAsType(source, R.id.m_dataline_tv, "field 'mDatalineTv'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.m_duration_tv, "field 'mDurationTv'", TextView.class);
        target.mPeopleNumberTv = Utils.findRequiredViewAsType(source, R.id.m_people_number_tv, "field 'mPeopleNumberTv'", TextView.class);
        target.mSexTv = Utils.findRequiredViewAsType(source, R.id.m_sex_tv, "field 'mSexTv'", TextView.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.m_money_tv, "field 'mMoneyTv'", TextView.class);
        target.mTravelTv = Utils.findRequiredViewAsType(source, R.id.m_travel_tv, "field 'mTravelTv'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.m_address_tv, "field 'mAddressTv'", TextView.class);
        target.mStyleList = Utils.findRequiredViewAsType(source, R.id.m_style_list, "field 'mStyleList'", RecyclerView.class);
        target.mUserHeard = Utils.findRequiredViewAsType(source, R.id.m_user_heard, "field 'mUserHeard'", CircleImageView.class);
        target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.m_company_name, "field 'mCompanyName'", TextView.class);
        target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.m_describe_tv, "field 'mDescribeTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies and clears the target first, so a repeated call finds null and throws instead of
        // clearing the fields twice.
        EnterDatailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the activity stops holding
        // its views after unbinding.
        target.mDatalineTv = null;
        target.mDurationTv = null;
        target.mPeopleNumberTv = null;
        target.mSexTv = null;
        target.mMoneyTv = null;
        target.mTravelTv = null;
        target.mAddressTv = null;
        target.mStyleList = null;
        target.mUserHeard = null;
        target.mCompanyName = null;
        target.mDescribeTv = null;
        target.mTitleTv = null;
    }
}
