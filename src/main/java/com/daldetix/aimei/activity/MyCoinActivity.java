/*
 * Shows the user's coin balance and a three-column grid of recharge packages fetched from the
 * server, lets the user check exactly one package, and starts payment for its id through PayUtils'
 * aliPay or wechatPay. After a successful payment the balance is fetched again and an EventBean is
 * posted. Failed requests only show the server message.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.CoinResultAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.EventBean;
import com.daldetix.aimei.bean.PayResultBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.interfaces.PayCallback;
import com.daldetix.aimei.pay.PayUtils;
import com.daldetix.aimei.utils.AntiShake;
import com.daldetix.aimei.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的艾美币：余额、充值套餐，支付宝/微信充值
 */
public class MyCoinActivity extends BaseActivity implements PayCallback {

    @BindView(R.id.m_balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.m_pay_recy)
    RecyclerView mPayRecy;
    private CoinResultAdapter coinResultAdapter;
    /**
     * The package chosen in the grid; null until the first tap, and onClick refuses to pay while
     * it is null.
     */
    private PayResultBean checkBean;

    @Override
    public int initLayoutView() {
        return R.layout.activity_my_coin;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("我的艾美币", false);
        mPayRecy.setLayoutManager(new GridLayoutManager(this, 3));
        coinResultAdapter = new CoinResultAdapter();
        mPayRecy.setAdapter(coinResultAdapter);
        loadBalance();
        // Packages are loaded once: on success the server list replaces the adapter data, on any
        // code other than 1 only the message is shown.
        HttpManager.getInstance().getPayData(new HttpEngine.OnResponseCallback<HttpResponse.getPayData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getPayData data) {
                if (code != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                coinResultAdapter.setNewData(data.getData());
            }
        });
    }

    /**
     * Fetches the balance and writes the coin value into the balance text; called at start and
     * again after each successful payment.
     */
    private void loadBalance() {
        HttpManager.getInstance().getBalanceData(new HttpEngine.OnResponseCallback<HttpResponse.getBalanceData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getBalanceData data) {
                if (code != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                mBalanceTv.setText(data.getData().getCoin());
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        coinResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //单选：只有点中的套餐为选中状态
                for (int i = 0; i < coinResultAdapter.getData().size(); i++) {
                    // Every item's flag is rewritten, so the old choice is cleared wherever it
                    // was: tapping position 2 of four sets 0, 1 and 3 to false and 2 to true.
                    coinResultAdapter.getData().get(i).setCheck(i == position);
                }
                checkBean = coinResultAdapter.getItem(position);
                // A full refresh is used because the previously checked row can be anywhere in the
                // list.
                coinResultAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    @OnClick({R.id.m_ali_pay_btn, R.id.m_wx_pay_btn})
    public void onClick(View v) {
        super.onClick(v);
        if (AntiShake.check(v.getId())) {
            return;
        }
        if (checkBean == null) {
            ToastUtil.show("请选择充值金额");
            return;
        }
        // The activity is passed as both arguments; it implements PayCallback and so receives
        // onSuccess or onFailed.
        PayUtils payUtils = new PayUtils(this, this);
        // Only the two pay buttons route here, so any id other than m_ali_pay_btn takes the
        // wechatPay path.
        if (v.getId() == R.id.m_ali_pay_btn) {
            payUtils.aliPay(checkBean.getId());
        } else {
            payUtils.wechatPay(checkBean.getId());
        }
    }

    @Override
    public void onSuccess() {
        // The balance is reloaded from the server rather than adjusted locally, and the event is
        // posted for any subscribers.
        loadBalance();
        EventBus.getDefault().post(new EventBean("充值成功"));
    }

    /**
     * Nothing is done on failure; the selection stays, so the user can retry at once.
     */
    @Override
    public void onFailed() {
    }
}
