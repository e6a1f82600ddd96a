package com.daldetix.aimei.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.DynamicDetilsActivity;
import com.daldetix.aimei.activity.MyCoinActivity;
import com.daldetix.aimei.activity.MyWorkImageActivity;
import com.daldetix.aimei.bean.LoginBean;
import com.daldetix.aimei.bean.WechatMomentsListBean;
import com.daldetix.aimei.dialog.BuyDiaLog;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.SPUtils;
import com.daldetix.aimei.utils.ToastUtil;

public abstract class BaseViewPagerFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view from initView; setTopView reads it, so it is usable only after onCreateView.
     */
    private View view;
    /**
     * Set once the view exists and cleared in onDestroyView. setUserVisibleHint calls onLazyLoad
     * only while this is true.
     */
    public boolean isFirstLoad = false;
    public LoginBean loginBean;
    private BuyDiaLog buyDiaLog;
    private int result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must return the root before ButterKnife.bind can resolve the bound fields
        // against it.
        view = initView(inflater, container);
        ButterKnife.bind(this, view);
        initData();
        initEvent();
        // Set before the visibility check so that later setUserVisibleHint(true) calls also load.
        isFirstLoad = true;
        // Only a page already visible at creation loads here; other pages wait for
        // setUserVisibleHint, which ViewPager typically calls before the view exists.
        if (getUserVisibleHint()) {
            // loginBean is refreshed immediately before each onLazyLoad so subclass loads see the
            // current stored user.
            String user = (String) SPUtils.get(getActivity(), "user", "");
            loginBean = new Gson().fromJson(user, LoginBean.class);
            onLazyLoad();
        }
        initListener();
        return view;
    }

    protected abstract void initListener();

    /**
     * Pads m_toolbar by the status bar height (0 if the dimension is missing), toggles
     * m_release_tv and sets the title. Unlike BaseFragment, no click is attached here, and the
     * layout must contain all three views.
     */
    protected void setTopView(String title, boolean isShow) {
        LinearLayout linearLayout = view.findViewById(R.id.m_toolbar);
        if (Build.VERSION.SDK_INT >= 19) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int had = 0;
            if (resourceId > 0) {
                had = getResources().getDimensionPixelSize(resourceId);
            }
            linearLayout.setPadding(0, had, 0, 0);
        }
        TextView mReleaseTv = view.findViewById(R.id.m_release_tv);
        if (isShow) {
            mReleaseTv.setVisibility(View.VISIBLE);
        } else {
            mReleaseTv.setVisibility(View.GONE);
        }
        TextView mTopTv = view.findViewById(R.id.m_top_tv);
        mTopTv.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstLoad = false;
    }

    public void relase() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint arriving before onCreateView, or any hide, goes to relase instead, which is empty
        // unless a subclass overrides it.
        if (isFirstLoad && isVisibleToUser) {
            String user = (String) SPUtils.get(getActivity(), "user", "");
            loginBean = new Gson().fromJson(user, LoginBean.class);
            onLazyLoad();
        } else {
            relase();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void onLazyLoad();

    public abstract void initEvent();

    protected void showToast(String title) {
        Toast.makeText(getActivity(), title, Toast.LENGTH_SHORT).show();
    }

    public void toDo() {

    }

    /**
     * Status bar padding for any view; the height is also kept in the result field.
     */
    protected void topMargin(View v) {
        if (Build.VERSION.SDK_INT >= 19) {
            result = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            v.setPadding(0, result, 0, 0);
        }
    }

    /**
     * Empty here; loginBean is loaded in onCreateView, setUserVisibleHint and checkLogin instead.
     */
    private void initData() {

    }

    /**
     * Re-parses the stored "user" JSON each time. A null result toasts a login prompt and returns
     * false; otherwise it returns true and leaves loginBean set for the caller.
     */
    protected boolean checkLogin() {
        String user = (String) SPUtils.get(getActivity(), "user", "");
        loginBean = new Gson().fromJson(user, LoginBean.class);
        {
            if (loginBean == null) {
                showToast("请登录");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // a cancelled request delivers empty result arrays
                if (grantResults.length == 0) {
                    break;
                }
                // Only the first permission's result is checked, so multi-permission requests
                // depend on the first entry alone.
                switch (grantResults[0]) {
                    case PackageManager.PERMISSION_GRANTED:
                        toDo();
                        break;
                    case PackageManager.PERMISSION_DENIED:
                        showToast("申请权限已拒绝");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * contentType 1 opens DynamicDetilsActivity, 3 opens MyWorkImageActivity and 2 calls toVideo.
     * Any other value closes the loading dialog and does nothing. Code 1005 shows the buy prompt
     * built with money.
     */
    public void isBuy(String id, int contentType, String money, int postion) {
        LoadingDialog.showLoading(getActivity());
        HttpManager.getInstance().geWechatMomentsDetil(id, new HttpEngine.OnResponseCallback<HttpResponse.getWechatMomentsDetilData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getWechatMomentsDetilData data) {
                LoadingDialog.disDialog();
                switch (code) {
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1:
                        WechatMomentsListBean.DataBean infoBean = data.getData();
                        if (contentType == 1) {
                            toDetil(infoBean, postion);
                        } else if (contentType == 3) {
                            toWorkDetil(infoBean, postion);
                        } else if (contentType == 2) {
                            toVideo(postion);
                        }
                        break;
                    case 1005:
                        // Confirming passes contentType and postion on to buy so the retry after
                        // purchase opens the same kind of screen.
                        buyDiaLog = new BuyDiaLog(getActivity(), "购买", "是否花" + money + "购买？", new BuyDiaLog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                buy(id, contentType, postion);
                            }

                            @Override
                            public void finishCallBack() {
                                buyDiaLog.dismiss();
                            }
                        });
                        buyDiaLog.show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Empty hook called for contentType 2; subclasses that list videos override it.
     */
    public void toVideo(int position) {

    }

    /**
     * Code 1 dismisses the prompt and re-runs isBuy with money "". Code 1004 closes any prompt and
     * offers a recharge dialog leading to MyCoinActivity. Code 0 toasts the server message.
     */
    public void buy(String id, int contentType, int postion) {
        HttpManager.getInstance().getBuy(id, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            // Kept as a field of the anonymous callback so the dialog's own button callbacks can
            // reach and dismiss it.
            private ChargeDialog chargeDialog;

            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                switch (code) {
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1:
                        buyDiaLog.dismiss();
                        isBuy(id, contentType, "", postion);
                        break;
                    case 1004:
                        if (buyDiaLog != null) {
                            buyDiaLog.dismiss();
                        }
                        chargeDialog = new ChargeDialog(getActivity(), "充值", "余额不足,是否充值？", new ChargeDialog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                chargeDialog.dismiss();
                                IntentUtils.startActivity(getActivity(), MyCoinActivity.class);
                            }

                            @Override
                            public void finishCallBack() {
                                chargeDialog.dismiss();
                            }
                        });
                        chargeDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the item under "bean" and the position under "postion", the same keys toWorkDetil uses
     * for MyWorkImageActivity.
     */
    public void toDetil(WechatMomentsListBean.DataBean item, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", item);
        bundle.putInt("postion", position);
        IntentUtils.startActivity(getActivity(), DynamicDetilsActivity.class, bundle);
    }

    public void toWorkDetil(WechatMomentsListBean.DataBean item, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", item);
        bundle.putInt("postion", position);
        IntentUtils.startActivity(getActivity(), MyWorkImageActivity.class, bundle);
    }
}
