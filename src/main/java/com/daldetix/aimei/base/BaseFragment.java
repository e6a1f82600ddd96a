/*
 * Base fragment that inflates its layout through a subclass hook, binds views with ButterKnife,
 * loads the stored login user and runs a lazy data load when the fragment is first visible or
 * later un-hidden. It also offers toolbar helpers that pad for the status bar, and a purchase
 * flow: isBuy fetches an item's details and opens a detail screen. If the server instead returns
 * 1005, isBuy shows a buy prompt whose confirmation calls buy. A successful buy re-runs isBuy. The
 * buyDiaLog field is shared between these two calls so that buy can dismiss the prompt isBuy
 * opened.
 */
package com.daldetix.aimei.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hitomi.cslibrary.CrazyShadow;
import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.DynamicDetilsActivity;
import com.daldetix.aimei.activity.MyCoinActivity;
import com.daldetix.aimei.activity.MyWorkImageActivity;
import com.daldetix.aimei.activity.PushActivity;
import com.daldetix.aimei.activity.SettingActivity;
import com.daldetix.aimei.bean.LoginBean;
import com.daldetix.aimei.bean.WechatMomentsListBean;
import com.daldetix.aimei.dialog.BuyDiaLog;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.AntiShake;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.SPUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.WordUtil;

/**
 * Subclasses supply initView, initEvent, initListener and onLazyLoad; onCreateView calls them in a
 * fixed order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    /**
     * Root view returned by initView; setTopView and setMeTopView search it, so they must run only
     * after onCreateView.
     */
    private View view;
    /**
     * True only between view creation and onDestroyView; onHiddenChanged uses it to avoid
     * lazy-loading without a view.
     */
    public boolean isFirstLoad = false;
    public LoginBean loginBean;
    /**
     * Created by isBuy on code 1005 and dismissed later by buy, so it outlives a single callback.
     */
    private BuyDiaLog buyDiaLog;
    private int result;
    private View inflate;
    private TextView mNumberTv;
    private TextView mTextOne;
    private TextView mTextTwo;

    private CrazyShadow shadowCrazyShadow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must return the root before ButterKnife.bind can resolve the annotated fields
        // against it.
        view = initView(inflater, container);
        ButterKnife.bind(this, view);
        // Runs before initEvent so subclass setup can already read loginBean.
        initData();

        initEvent();
        // Set before the visibility check so a later onHiddenChanged(false) can trigger onLazyLoad
        // again.
        isFirstLoad = true;
        // The first load happens here only when the user-visible hint is true; otherwise it waits
        // for onHiddenChanged.
        if (getUserVisibleHint()) {
            onLazyLoad();
        }
        initListener();
        return view;
    }

    protected abstract void initListener();

    /**
     * Pads the toolbar by the status bar height and sets its title. The release button is shown
     * and wired only when isShow is true. Layouts lacking m_release_tv or m_top_tv are tolerated;
     * m_toolbar is not null-checked.
     */
    protected void setTopView(String title, boolean isShow) {
        LinearLayout linearLayout = view.findViewById(R.id.m_toolbar);
        if (Build.VERSION.SDK_INT >= 19) {
            // getIdentifier returns 0 when the dimension does not exist, in which case the padding
            // stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int had = 0;
            if (resourceId > 0) {
                had = getResources().getDimensionPixelSize(resourceId);
            }
            linearLayout.setPadding(0, had, 0, 0);
        }
        TextView mReleaseTv = view.findViewById(R.id.m_release_tv);
        if (mReleaseTv != null) {
            if (isShow) {
                mReleaseTv.setVisibility(View.VISIBLE);
                mReleaseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When AntiShake.check flags this view id, the click is dropped and no
                        // second PushActivity is started.
                        if (AntiShake.check(v.getId())) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // PushActivity receives "type" = 0 from this button.
                        bundle.putInt("type",0);
                        IntentUtils.startActivity(getActivity(), PushActivity.class, bundle);
                    }
                });
            } else {
                mReleaseTv.setVisibility(View.GONE);
            }
        }
        TextView mTopTv = view.findViewById(R.id.m_top_tv);
        if (mTopTv != null) {
            mTopTv.setText(title);
        }
    }
    /**
     * Same status bar padding as setTopView, applied to m_me_top_view, plus a settings icon that
     * opens SettingActivity; both views must exist in the layout.
     */
    protected void setMeTopView(){
        LinearLayout linearLayout = view.findViewById(R.id.m_me_top_view);
        ImageView imageView=view.findViewById(R.id.m_setting_img);
        if (Build.VERSION.SDK_INT >= 19) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int had = 0;
            if (resourceId > 0) {
                had = getResources().getDimensionPixelSize(resourceId);
            }
            linearLayout.setPadding(0, had, 0, 0);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getActivity(),SettingActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void relase() {
    }

    /**
     * Parses the JSON stored under "user". When nothing parseable is stored, loginBean can stay
     * null, so subclasses must not assume a logged-in user.
     */
    private void initData() {
        String user = (String) SPUtils.get(getActivity(), "user", "");
        loginBean = new Gson().fromJson(user, LoginBean.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isFirstLoad = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any hide, or a show before the view exists, falls through to relase, which is empty here
        // and left for subclasses to override.
        if (isFirstLoad && !hidden) {
            onLazyLoad();
        } else {
            relase();
        }
    }

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void onLazyLoad();

    public abstract void initEvent();

    /**
     * Same status bar padding for any view; the height is also kept in the result field.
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
     * type 0 opens DynamicDetilsActivity and any other value opens MyWorkImageActivity; postion is
     * passed through to the opened screen. money is used only in the 1005 prompt text.
     */
    public void isBuy(String id, String money, int type, int postion) {
        LoadingDialog.showLoading(getActivity());
        HttpManager.getInstance().geWechatMomentsDetil(id, new HttpEngine.OnResponseCallback<HttpResponse.getWechatMomentsDetilData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getWechatMomentsDetilData data) {
                // The loading dialog is closed for every response code before branching.
                LoadingDialog.disDialog();
                switch (code) {
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1:
                        WechatMomentsListBean.DataBean infoBean = data.getData();
                        if (type == 0) {
                            toDetil(infoBean, postion);
                        } else {
                            toWorkDetil(infoBean, postion);
                        }
                        break;
                    case 1005:
                        // Confirming calls buy with the same id, postion and type. The close
                        // action only dismisses the dialog.
                        buyDiaLog = new BuyDiaLog(getActivity(), "购买", "是否花" + money + "购买？", new BuyDiaLog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                buy(id, postion, type);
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
     * Response code 1 closes the buy prompt and calls isBuy again. Code 1004 closes the prompt if
     * present and offers a recharge dialog that opens MyCoinActivity. Code 0 only toasts the
     * server message.
     */
    public void buy(String id, int postion, int type) {
        HttpManager.getInstance().getBuy(id, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            private ChargeDialog chargeDialog;

            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                switch (code) {
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1:
                        buyDiaLog.dismiss();
                        // money is passed as "" because the prompt text is only built if the
                        // server answers 1005 again.
                        isBuy(id, "", type, postion);
                        break;
                    case 1004:
                        if (buyDiaLog != null) {
                            buyDiaLog.dismiss();
                        }
                        // The dialog is stored in the callback's own field so its two button
                        // callbacks can dismiss it.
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
     * Passes the item as a Serializable under "bean" and the list position under "postion";
     * toWorkDetil uses the same keys for MyWorkImageActivity.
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

    /**
     * Inflates view_empty without a parent, fills its title with WordUtil.getString(code), and
     * installs it as the adapter's empty view.
     */
    public void setEmptyView(BaseQuickAdapter postQuickAdapter, int code) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        TextView mTitle = view.findViewById(R.id.m_title);
        String msg = WordUtil.getString(code);
        mTitle.setText(msg);
        postQuickAdapter.setEmptyView(view);
    }
}
