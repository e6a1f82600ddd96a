/*
 * Base activity that fixes the startup order for subclasses: set the layout, make the status bar
 * transparent, then initData, initView and initListener, with initLoad rerun on every resume to
 * reread the saved login. It provides helpers that pad a toolbar below the status bar, hide the
 * keyboard when a touch lands outside the focused EditText, add shadows and set list empty views.
 * A paid-content flow runs isBuy, which asks the server for a moment's detail, then buy when
 * payment is required, and finally toWorkDetil, which opens the detail screen with the fetched
 * bean.
 */
package com.daldetix.aimei.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.hitomi.cslibrary.CrazyShadow;
import com.daldetix.aimei.R;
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
import com.daldetix.aimei.interfaces.BaseFuncIml;
import com.daldetix.aimei.utils.AntiShake;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.SPUtils;
import com.daldetix.aimei.utils.StatusBarUtil;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.WordUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActivity extends AppCompatActivity implements BaseFuncIml, View.OnClickListener {
    /**
     * Keeps the shadow built by the last setCrazyShadow call.
     */
    private CrazyShadow shadowCrazyShadow;
    /**
     * Shared by isBuy and buy, so a successful or failed purchase can close the prompt that
     * started it.
     */
    private BuyDiaLog buyDiaLog;
    /**
     * Created by ButterKnife in initView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Refreshed from the stored "user" JSON by both checkLogin and initLoad.
     */
    private LoginBean loginBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses override initLayoutView to supply their layout; the content must be set
        // before initView, because ButterKnife binds views against it.
        setContentView(initLayoutView());
        setTranslucentStatus();
        initData();
        // The default initView does the ButterKnife binding, so subclasses that override it must
        // call super before touching bound views.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading login on every resume picks up a login or logout that happened on another
        // screen.
        initLoad();
    }

    protected void setTranslucentStatus() {
        // The translucent-status flag exists only from API 19, so older devices skip it and rely
        // on the tint and StatusBarUtil calls below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 设置状态栏颜色
        tintManager.setStatusBarTintResource(R.color.transparent);
        // StatusBarUtil then applies its transparency and light-mode settings to this activity.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent bit and AND with its complement clears only that bit,
            // leaving the other window flags as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Pads m_skip_line down by the status bar height plus 3px so its content sits below the
     * translucent bar, e.g. a 72px bar gives 75px top padding.
     */
    protected void setTop() {
        LinearLayout linearLayout = findViewById(R.id.m_skip_line);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = 0;
            // Looks up the system dimension by name; a missing resource leaves the height at 0, so
            // the padding is just 3px.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            statusBarHeight = statusBarHeight + 3;
            linearLayout.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Same status-bar padding as setTop but on m_toolbar, then wires the back button to finish,
     * sets the title, and shows or hides the right-hand push button per show.
     */
    protected void setToolBar(String title, boolean show) {
        LinearLayout linearLayout = findViewById(R.id.m_toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            statusBarHeight = statusBarHeight + 3;
            linearLayout.setPadding(0, statusBarHeight, 0, 0);
        }

        ImageView imageView = findViewById(R.id.m_back);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps for which AntiShake.check returns true are dropped without finishing.
                    if (AntiShake.check(view.getId())) return;
                    finish();
                }
            });
        }

        TextView textView = findViewById(R.id.m_title);

        if (textView != null) {
            textView.setText(title);
        }

        RoundTextView push = findViewById(R.id.m_push);
        // The "设置背景图片" screen relabels the push button as "保存"; all other titles keep the layout's
        // own text.
        if (title.equals("设置背景图片")) {
            push.setText("保存");
        }
        if (push != null) {
            push.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates to onPush, which subclasses override to act on the right-hand
                    // button.
                    onPush();
                }
            });
            if (show) {
                push.setVisibility(View.VISIBLE);
            } else {
                push.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns true only when the stored "user" string parses into a LoginBean; the parsed bean is
     * also kept in loginBean.
     */
    protected boolean checkLogin() {

        String user = (String) SPUtils.get(this, "user", "");

        loginBean = new Gson().fromJson(user, LoginBean.class);
        return loginBean != null;
    }




    // 点击标题栏右侧按钮
    public void onPush() {

    }

    @Override
    public int initLayoutView() {
        // Returns 0 unless a subclass supplies a real layout id.
        return 0;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Same read as checkLogin without the result, run on every onResume.
     */
    @Override
    public void initLoad() {
        String user = (String) SPUtils.get(this, "user", "");

        loginBean = new Gson().fromJson(user, LoginBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings only if initView ran and created them.
        if (unbinder != null)
            unbinder.unbind();
    }

    protected void showToast(final String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置阴影
     */
    protected void setCrazyShadow(View view, float f, int type) {
        // Wraps the view with a shadow of colour back_666666, using type as the direction and f as
        // the radius.
        shadowCrazyShadow = new CrazyShadow.Builder()
                .setContext(BaseActivity.this)
                .setDirection(type)
                .setBaseShadowColor(getResources().getColor(R.color.back_666666))
                .setShadowRadius(f)
                .setImpl("wrapper")
                .action(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN and before normal dispatch, so the touch still reaches its
        // target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 判定是否需要隐藏
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev
                    .getY() < bottom);
        }
        return false;
    }

    // 隐藏软件盘
    public void HideSoftInput(IBinder windowToken) {
        // A null token means there is no window to hide the keyboard from, so nothing is done.
        if (windowToken != null) {
            InputMethodManager mgr = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Inflates the shared empty layout and sets its message from a string resource id through
     * WordUtil before attaching it to the adapter.
     */
    public void setEmptyView(BaseQuickAdapter adapter, int id) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        TextView m_title = view.findViewById(R.id.m_title);
        m_title.setText(WordUtil.getString(id));
        adapter.setEmptyView(view);
    }

    /**
     * Fetches the moment's detail behind a loading dialog: code 1 opens the detail screen, 0 shows
     * the server message, 1005 asks whether to pay coin for it, and other codes only close the
     * loading dialog.
     */
    public void isBuy(String video, final String coin, final int postion) {
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().geWechatMomentsDetil(video, new HttpEngine.OnResponseCallback<HttpResponse.getWechatMomentsDetilData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getWechatMomentsDetilData data) {
                LoadingDialog.disDialog();
                switch (code) {
                    case 1:
                        WechatMomentsListBean.DataBean bean = data.getData();
                        toWorkDetil(bean, postion);
                        break;
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1005:
                        buyDiaLog = new BuyDiaLog(BaseActivity.this, "购买", "是否花" + coin + "购买？", new BuyDiaLog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                // Confirming the prompt starts the purchase for the same video and
                                // row position.
                                buy(video, postion);
                            }

                            @Override
                            public void finishCallBack() {
                                buyDiaLog.dismiss();
                            }
                        });
                        buyDiaLog.show();
                        break;

                }
            }
        });
    }

    /**
     * Pays for the video: code 1 closes the prompt and reruns isBuy, so the detail is fetched
     * again and opened; code 0 shows the message; code 1004 offers a top-up that leads to
     * MyCoinActivity.
     */
    public void buy(String video, final int postion) {
        HttpManager.getInstance().getBuy(video, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            // Kept as a field of the callback so the dialog's own buttons can dismiss it.
            private ChargeDialog chargeDialog;

            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                switch (code) {
                    case 1:
                        buyDiaLog.dismiss();
                        // The empty coin string only fills the price text of a purchase prompt,
                        // which this second request is not expected to need.
                        isBuy(video, "", postion);
                        break;
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1004:
                        if (buyDiaLog != null) {
                            buyDiaLog.dismiss();
                        }
                        chargeDialog = new ChargeDialog(BaseActivity.this, "充值", "余额不足,是否充值？", new ChargeDialog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                chargeDialog.dismiss();
                                IntentUtils.startActivity(BaseActivity.this, MyCoinActivity.class);
                            }

                            @Override
                            public void finishCallBack() {
                                chargeDialog.dismiss();
                            }
                        });
                        chargeDialog.show();
                        break;
                }
            }
        });
    }

    /**
     * Passes the bean and the row position under the keys "bean" and "postion" to
     * MyWorkImageActivity.
     */
    public void toWorkDetil(WechatMomentsListBean.DataBean bean, int postion) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putInt("postion", postion);
        IntentUtils.startActivity(this, MyWorkImageActivity.class, bundle);
    }


}
