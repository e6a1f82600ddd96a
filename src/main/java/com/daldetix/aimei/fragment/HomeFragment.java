package com.daldetix.aimei.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.EnterHomeListActivity;
import com.daldetix.aimei.activity.MessageListActivity;
import com.daldetix.aimei.activity.UserInfoActivity;
import com.daldetix.aimei.activity.WebViewActivity;
import com.daldetix.aimei.adapter.HomeAdapter;
import com.daldetix.aimei.base.BaseFragment;
import com.daldetix.aimei.bean.HomeBean;
import com.daldetix.aimei.bean.HomeDataBean;
import com.daldetix.aimei.bean.MainSelectEventBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.imlibrary.event.ImUnReadCountEvent;
import com.daldetix.imlibrary.utils.ImMessageUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于首页来显示的Fragment
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.m_home_recy)
    RecyclerView mHomeRecy;
    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mRefresh;

    private HomeAdapter homeAdapter;
    private ImageWatcherHelper imageWatcherHelper;
    private int selectPostion = 0;
    @BindView(R.id.m_number_tv)
    RoundTextView mNumberTv;
    @BindView(R.id.m_message_line)
    RelativeLayout mMessageLine;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, savedInstanceState, false);
    }


    @Override
    protected void initListener() {

        homeAdapter.setHomeOnClickListion(new HomeAdapter.HomeOnClickListion() {
            @Override
            public void onImageClick(HomeDataBean.ListBean bean) {
                switch (bean.getType()) {
                    //跳轉到網頁界面
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bean.getName());
                        bundle.putString("url", bean.getHref());
                        IntentUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
                        break;
                    case 1:
                        //按ID跳转到应用内对应页面
                        switch (bean.getId()) {
                            case 1:
                                EventBus.getDefault().post(new MainSelectEventBean(1));

                                break;
                            case 2:
                                IntentUtils.startActivity(getActivity(), EnterHomeListActivity.class);

                                break;
                            case 4:
                                EventBus.getDefault().post(new MainSelectEventBean(3));
                                break;
                        }
                        break;
                }
            }
        });
        homeAdapter.setHomeTalentOnClickListion(new HomeAdapter.HomeTalentOnClickListion() {
            @Override
            public void onTalentClick(String touid) {
                Bundle bundle = new Bundle();
                bundle.putString("touid", touid);
                IntentUtils.startActivity(getContext(), UserInfoActivity.class, bundle);
            }
        });
        homeAdapter.setHomeWorkOnClickListion(new HomeAdapter.HomeWorkOnClickListion() {
            @Override
            public void onWorkClick(HomeDataBean.ModelReviewBean bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("select", 2);
                bundle.putString("touid", bean.getUid());
                IntentUtils.startActivity(getContext(), UserInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void onLazyLoad() {
    }


    @Override
    public void initEvent() {
        EventBus.getDefault().register(this);
        setTopView("艾美网", false);
        mMessageLine.setVisibility(View.VISIBLE);
        setMessageNumber(ImMessageUtil.getInstance().getAllUnReadMsgCount());
        mHomeRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeAdapter = new HomeAdapter();
        mHomeRecy.setAdapter(homeAdapter);
        //loading
        LoadingDialog.showLoading(getActivity());

        loadData();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    public void setMessageNumber(String number) {
        if (mNumberTv != null) {
            Log.e("极光IM", "赋值了");

            if (Integer.parseInt(number) > 0) {
                mNumberTv.setVisibility(View.VISIBLE);
                mNumberTv.setText(number);
            } else {
                mNumberTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadData() {
        HttpManager.getInstance().getHomeData(new HttpEngine.OnResponseCallback<HttpResponse.getHomeData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getHomeData response) {
                LoadingDialog.disDialog();
                if (code != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                mRefresh.finishRefresh();
                HomeDataBean homeDataBean = response.getData();
                List<HomeBean> homelist = new ArrayList<>();
                HomeBean homeBean = null;
                //轮播图
                homeBean = new HomeBean(1);
                homeBean.setSlide(homeDataBean.getSlide());
                homelist.add(homeBean);
                //美女娱乐
                homeBean = new HomeBean(2);
                homeBean.setList(homeDataBean.getList());
                homelist.add(homeBean);
                //模卡点评
                homeBean = new HomeBean(3);
                homeBean.setModelReview(homeDataBean.getModelReview());
                homelist.add(homeBean);
                //達人短視頻
                homeBean = new HomeBean(4);
                homeBean.setUsersVideo(homeDataBean.getUsersVideo());
                homelist.add(homeBean);
                homeAdapter.setNewData(homelist);

            }
        });
    }

    @Override
    @OnClick({R.id.m_message_line})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_message_line:
                IntentUtils.startActivity(getActivity(), MessageListActivity.class);
                break;
        }
    }

    /**
     * 极光IM 未读消息数变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUnReadCountEvent(ImUnReadCountEvent event) {
        String unReadCount = event.getUnReadCount();
        if (!TextUtils.isEmpty(unReadCount)) {
            Log.e("极光IM", "数据刷新了");
            setMessageNumber(unReadCount);

        }
    }
}
