/*
 * Lets the user request a withdrawal. The user info passed in the Intent fills in the totals and
 * the minimum-amount notice, and each edit of the amount field refreshes a fee preview. Each
 * onResume shows the payout account saved under the cardCheck preference and keeps its id.
 * Submitting sends that id and the typed amount to the server; a reply code of 1 posts an
 * EventBean carrying the server message on EventBus and closes the screen, and any other code only
 * shows the message.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundRelativeLayout;
import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.CardBean;
import com.daldetix.aimei.bean.EventBean;
import com.daldetix.aimei.bean.UserInfoDataBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ActivityManager;
import com.daldetix.aimei.utils.GsonUtils;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.SPUtils;
import com.daldetix.aimei.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.m_with_moey_btn)
    TextView mWithMoeyBtn;
    @BindView(R.id.m_votestotal_tv)
    TextView mVotestotalTv;
    @BindView(R.id.m_votes_tv)
    TextView mVotesTv;
    @BindView(R.id.m_cash_type)
    ImageView mCashType;
    @BindView(R.id.m_cash_name)
    TextView mCashName;
    @BindView(R.id.m_with_type_line)
    RoundRelativeLayout mWithTypeLine;
    @BindView(R.id.m_money_et)
    EditText mMoneyEt;
    @BindView(R.id.m_money_tv)
    TextView mMoneyTv;
    @BindView(R.id.m_cash_min)
    TextView mCashMin;

    private UserInfoDataBean userInfoDataBean;
    /**
     * Stays null until onResume finds a saved account, and submit refuses to send while it is
     * null.
     */
    private Integer id;//银行卡id

    @Override
    public int initLayoutView() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // The user info arrives as a Serializable extra under the key userinfo; when it is absent,
        // initView leaves the labels with their layout text.
        userInfoDataBean = (UserInfoDataBean) extras.getSerializable("userinfo");
    }

    @Override
    public void initView() {
        super.initView();
        ActivityManager.getInstance().addActivity(this);
        setToolBar("提现", false);
        if (userInfoDataBean != null) {
            String votestotal = userInfoDataBean.getVotestotal();
            mVotestotalTv.setText(votestotal);

            String votes = userInfoDataBean.getVotes();
            mVotesTv.setText(votes);

            mCashMin.setText("提现最低限制" + userInfoDataBean.getCash_min() + "元，提现1～2工作日内到账（节假日顺延），请耐心等待！");
        }
        mMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //手续费比率
                float cash_rate = userInfoDataBean.getCash_rate();
                String trim = mMoneyEt.getText().toString().trim();
                if (!trim.isEmpty()) {
                    // Fee preview = amount × cash_rate / 100, e.g. 200 at a rate of 5 gives 10.0.
                    // Input that is not a number, such as a lone ".", shows a preview of 0.
                    try {
                        float floats = Float.valueOf(trim) * (cash_rate / 100f);
                        mMoneyTv.setText("" + getMoney(floats));
                    } catch (NumberFormatException e) {
                        mMoneyTv.setText("0");
                    }
                } else {
                    mMoneyTv.setText("0");
                }

            }
        });
    }

    /**
     * 格式化小数点
     */
    public float getMoney(float est) {
        // Rounds to two decimals with DecimalFormat's default half-even rounding, then parses the
        // result back, so 3.14159 becomes "3.14" and then 3.14f. Locale.US keeps the separator a
        // dot so that Float.valueOf can parse it. Zero formats as ".00" and comes back as 0.0,
        // which the preview shows as 0.0.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        String temp = df.format(est);
        return Float.valueOf(temp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cardCheck holds a CardBean as JSON, and an empty string means no account has been
        // chosen. It is reread on every resume, so a change saved while another screen was open
        // shows up on return.
        String cardCheck = (String) SPUtils.get(this, "cardCheck", "");
        if (!cardCheck.isEmpty()) {
            mCashType.setVisibility(View.VISIBLE);
            CardBean cardBean = GsonUtils.getBean(cardCheck, CardBean.class);
            int type = cardBean.getType();
            // Types 1 and 2 get their own icons; every other type, including 3, gets the bank-card
            // icon.
            switch (type) {//1支付宝 2 微信 3 银行卡
                case 1:
                    mCashType.setImageResource(R.mipmap.icon_cash_ali);
                    break;
                case 2:
                    mCashType.setImageResource(R.mipmap.icon_cash_wx);
                    break;
                default:
                    mCashType.setImageResource(R.mipmap.icon_cash_bank);
            }
            mCashName.setText(cardBean.getAccount());
            id = cardBean.getId();
        } else {
            mCashType.setVisibility(View.GONE);
            mCashName.setText("请选择体现账户");
        }
    }

    @OnClick({R.id.m_with_type_line, R.id.m_submit_tv,R.id.m_with_moey_btn})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_with_type_line://选择体现类型
                IntentUtils.startActivity(this, CardTypeClassActivity.class);
                break;
            case R.id.m_submit_tv://点击提交
                // Two checks come before sending: an account id must be set, and the fee preview
                // text must not be exactly "0", which is what it shows for an empty or unparseable
                // amount.
                if (id == null){
                    ToastUtil.show("请选择提现方式");
                    return;
                }
                if (mMoneyTv.getText().toString().trim().equals("0")){
                    ToastUtil.show("请输入体现金额提取的爱美币数量");
                    return;
                }
                // The amount sent is the trimmed text of the input field, not the fee preview.
                HttpManager.getInstance().setCash(String.valueOf(id), mMoneyEt.getText().toString().trim(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                        // Only code 1 counts as success; in that case the message is toasted,
                        // posted to EventBus, and the screen finishes.
                        if (code != 1) {
                            ToastUtil.show(msg);
                            return;
                        }
                        ToastUtil.show(msg);
                        EventBus.getDefault().post(new EventBean(msg));
                        finish();
                    }
                });
                break;
            case R.id.m_with_moey_btn://记录
                IntentUtils.startActivity(this, WithdrawalRecordActivity.class);
                break;
        }
    }
}
