package com.daldetix.aimei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundLinearLayout;
import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.AboutActivity;
import com.daldetix.aimei.activity.BusinessCooperationActivity;
import com.daldetix.aimei.activity.BuyRecordsActivity;
import com.daldetix.aimei.activity.CheckInActivity;
import com.daldetix.aimei.activity.DetailedActivity;
import com.daldetix.aimei.activity.EnterListActivity;
import com.daldetix.aimei.activity.MyCoinActivity;
import com.daldetix.aimei.activity.MyFollowActivity;
import com.daldetix.aimei.activity.MyInfoActivity;
import com.daldetix.aimei.activity.PhotoActivity;
import com.daldetix.aimei.activity.UserInfoActivity;
import com.daldetix.aimei.activity.WithdrawalActivity;
import com.daldetix.aimei.base.BaseFragment;
import com.daldetix.aimei.bean.EventBean;
import com.daldetix.aimei.bean.UserInfoDataBean;
import com.daldetix.aimei.dialog.ShareDialog;
import com.daldetix.aimei.dialog.WeCharSharDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {
    @BindView(R.id.m_heard_img)
    CircleImageView mHeardImg;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_fans_tv)
    TextView mFansTv;
    @BindView(R.id.m_myfllow_tv)
    TextView mMyfllowTv;
    @BindView(R.id.m_invitation_code)
    TextView mInvitationCode;
    @BindView(R.id.m_aimei_balance_tv)
    TextView mAimeiBalanceTv;
    @BindView(R.id.m_all_blance_tv)
    TextView mAllBlanceTv;
    @BindView(R.id.m_herad_rela)
    RelativeLayout mHeradRela;
    @BindView(R.id.m_tixin_rela)
    RelativeLayout mTixinRela;
    @BindView(R.id.m_withdrawal_line)
    RoundLinearLayout mWithdrawalLine;
    @BindView(R.id.m_myphone_rela)
    LinearLayout mMyPhoneRela;
    @BindView(R.id.m_title)
    TextView mTitleTv;
    private UserInfoDataBean userInfoDataBean;
    private Bundle bundle;

    @Override
    public void onLazyLoad() {
        loaData();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, savedInstanceState, false);
    }

    @Override
    public void initEvent() {
        EventBus.getDefault().register(this);
        setMeTopView();
    }

    @OnClick({
            R.id.m_myfllow_line, R.id.m_myfans_line, R.id.m_coin_line, R.id.m_heard_img, R.id.m_check_in_rela, R.id.m_buy_record_rela, R.id.m_myinfo_rela, R.id.m_withdrawal_line, R.id.m_share_rela, R.id.m_detail_rela, R.id.m_about_rela, R.id.m_bus_coop_rela,
            R.id.m_myphone_rela
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_myfllow_line:
                //跳转到我的关注
                bundle = new Bundle();
                bundle.putInt("type", 0);
                IntentUtils.startActivity(getActivity(), MyFollowActivity.class, bundle);
                break;
            case R.id.m_myfans_line:
                //跳转到我的粉丝
                bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtils.startActivity(getActivity(), MyFollowActivity.class, bundle);
                break;
            case R.id.m_buy_record_rela:
                //购买记录
                IntentUtils.startActivity(getContext(), BuyRecordsActivity.class);
                break;
            case R.id.m_coin_line:
                IntentUtils.startActivity(getActivity(), MyCoinActivity.class);
                break;
            case R.id.m_heard_img:
                //自己的头像，看自己的主页
                bundle = new Bundle();
                bundle.putString("touid", HttpManager.getInstance().getUid());
                IntentUtils.startActivity(getContext(), UserInfoActivity.class, bundle);
                break;
            //签到
            case R.id.m_check_in_rela:
                IntentUtils.startActivity(getContext(), CheckInActivity.class);
                break;
            //編輯界面
            case R.id.m_myinfo_rela:
                bundle = new Bundle();
                if (userInfoDataBean != null) {
                    bundle.putSerializable("userinfo", userInfoDataBean);
                }
                IntentUtils.startActivity(getActivity(), MyInfoActivity.class, bundle);
                break;
            //提现
            case R.id.m_withdrawal_line:
                bundle = new Bundle();
                if (userInfoDataBean != null) {
                    bundle.putSerializable("userinfo", userInfoDataBean);
                }
                IntentUtils.startActivity(getActivity(), WithdrawalActivity.class, bundle);
                break;
            case R.id.m_share_rela:
                ShareDialog shareDialog = new ShareDialog(getActivity(), new ShareDialog.OnListener() {

                    @Override
                    public void onShowDialogClick() {
                        WeCharSharDialog weCharSharDialog = new WeCharSharDialog(getActivity(), new WeCharSharDialog.OnListener() {
                            @Override
                            public void onBackClick() {
                            }
                        });
                        weCharSharDialog.show();
                    }
                });
                shareDialog.show();
                break;
            //明细记录
            case R.id.m_detail_rela:
                IntentUtils.startActivity(getActivity(), DetailedActivity.class);
                break;
            //关于我们
            case R.id.m_about_rela:
                IntentUtils.startActivity(getContext(), AboutActivity.class);
                break;
            //商务合作
            case R.id.m_bus_coop_rela:
                IntentUtils.startActivity(getContext(), BusinessCooperationActivity.class);
                break;
            //按用户类型跳转到写真或通告列表
            case R.id.m_myphone_rela:
                //代表是写真
                if (userInfoDataBean.getCustomer_type() == 1) {
                    IntentUtils.startActivity(getContext(), PhotoActivity.class);
                } else {
                    IntentUtils.startActivity(getContext(), EnterListActivity.class);
                }
                break;
        }
    }

    public void loaData() {
        HttpManager.getInstance().getUserData(new HttpEngine.OnResponseCallback<HttpResponse.getUserInfoData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getUserInfoData response) {
                if (code != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                userInfoDataBean = response.getData();
                //设置头像
                if (mHeardImg != null) {
                    ImgLoader.display(getActivity(), userInfoDataBean.getAvatar(), mHeardImg);
                }
                //设置名称
                if (mNameTv != null) {
                    mNameTv.setText(userInfoDataBean.getUser_nicename());
                }
                //设置粉丝
                if (mFansTv != null) {
                    mFansTv.setText(userInfoDataBean.getFans());
                }
                //设置关注
                if (mMyfllowTv != null) {
                    mMyfllowTv.setText(userInfoDataBean.getFollow());
                }
                //设置邀请码
                if (mInvitationCode != null) {
                    mInvitationCode.setText(userInfoDataBean.getCode());
                }
                //设置艾美点
                if (mAimeiBalanceTv != null) {
                    mAimeiBalanceTv.setText(userInfoDataBean.getCoin());
                }
                //设置可提现余额
                if (mAllBlanceTv != null) {
                    mAllBlanceTv.setText(userInfoDataBean.getVotes());
                }
                //设置相应的字段
                switch (userInfoDataBean.getCustomer_type()) {
                    //普通用户。就要隐藏我的通告和写真。
                    case 0:
                        mTixinRela.setVisibility(View.GONE);

                        mMyPhoneRela.setVisibility(View.GONE);
                        break;
                    //达人
                    case 1:
                        mTixinRela.setVisibility(View.VISIBLE);

                        mTitleTv.setText("写真");
                        mMyPhoneRela.setVisibility(View.VISIBLE);
                        break;

                    default:
                        //显示我的通告
                        mTixinRela.setVisibility(View.GONE);

                        mTitleTv.setText("我的通告");
                        mMyPhoneRela.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * 接收事件，重新加载用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBean(EventBean eventBean) {
        if (eventBean != null) {
            loaData();
        }
    }

    @Override
    protected void initListener() {
    }
}
