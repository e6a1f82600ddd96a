package com.daldetix.aimei.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View mMessageLineView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.mHomeRecy = Utils.findRequiredViewAsType(source, R.id.m_home_recy, "field 'mHomeRecy'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.m_Smart_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.m_number_tv, "field 'mNumberTv'", RoundTextView.class);
        View view = Utils.findRequiredView(source, R.id.m_message_line, "field 'mMessageLine' and method 'onClick'");
        target.mMessageLine = Utils.castView(view, R.id.m_message_line, "field 'mMessageLine'", RelativeLayout.class);
        mMessageLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeRecy = null;
        target.mRefresh = null;
        target.mNumberTv = null;
        target.mMessageLine = null;

        mMessageLineView.setOnClickListener(null);
        mMessageLineView = null;
    }
}
