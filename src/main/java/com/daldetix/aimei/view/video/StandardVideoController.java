/*
 * Sets up the library's prepare, complete, error, title, playback and gesture components for one
 * post, and routes the prepare view's start button through checkStart. For a priced post,
 * checkStart asks the server for the post's detail and then either starts playback, offers the
 * purchase in BuyDiaLog or shows the server's message. buy() sends the purchase. On success it
 * sets coin to free, so a later start skips the server; on a low balance it swaps the purchase
 * dialog for a ChargeDialog that leads to MyCoinActivity.
 */
package com.daldetix.aimei.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.daldetix.aimei.activity.MyCoinActivity;
import com.daldetix.aimei.dialog.BuyDiaLog;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;

import xyz.doikki.videocontroller.R;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;

/**
 * The library's standard controls for a video inside a feed row, with the post's cover as the
 * thumbnail. A priced post (coin other than "0") starts only when the server says it may be
 * watched; otherwise the purchase is offered, and a too small balance leads to the top-up.
 */
public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {
    /**
     * The post id and price are kept from addDefaultControlComponent for the server calls; an
     * empty coin or "0" means free.
     */
    private String id;
    private String coin;
    private BuyDiaLog buyDiaLog;
    private ChargeDialog chargeDialog;

    public StandardVideoController(@NonNull Context context) {
        super(context);
    }

    /**
     * Must run before the start button can be tapped, since checkStart and buy read the id and
     * coin stored here.
     */
    public void addDefaultControlComponent(String thumb, String title, String id, String coin, boolean isLive) {
        this.id = id;
        this.coin = coin;
        PrepareView prepareView = new PrepareView(getContext());
        Glide.with(getContext()).load(thumb).into((ImageView) prepareView.findViewById(R.id.thumb));
        prepareView.findViewById(R.id.start_play).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStart();
            }
        });
        TitleView titleView = new TitleView(getContext());
        titleView.setTitle(title);
        addControlComponent(new CompleteView(getContext()), new ErrorView(getContext()), prepareView, titleView);
        addControlComponent(isLive ? new LiveControlView(getContext()) : new VodControlView(getContext()));
        addControlComponent(new GestureView(getContext()));
        // Dragging to a new position is allowed only for video that is not live.
        setCanChangePosition(!isLive);
    }

    private void checkStart() {
        // A free post starts with no request.
        if (TextUtils.isEmpty(coin) || "0".equals(coin)) {
            mControlWrapper.start();
            return;
        }
        HttpManager.getInstance().geWechatMomentsDetil(id, new HttpEngine.OnResponseCallback<HttpResponse.getWechatMomentsDetilData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getWechatMomentsDetilData data) {
                // Server codes: 1 means it may be watched, 1005 means not yet bought, and 0 is an
                // error whose message is shown; any other code does nothing.
                switch (code) {
                    case 1:
                        mControlWrapper.start();
                        break;
                    case 1005:
                        // The question carries the raw coin string; for example, coin "20" puts 20
                        // into it.
                        buyDiaLog = new BuyDiaLog(getContext(), "购买", "是否花" + coin + "购买？", new BuyDiaLog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                buy();
                            }

                            @Override
                            public void finishCallBack() {
                                // Cancel only closes the dialog, and the video stays unstarted.
                                buyDiaLog.dismiss();
                            }
                        });
                        buyDiaLog.show();
                        break;
                    case 0:
                        ToastUtil.show(msg);
                        break;
                }
            }
        });
    }

    private void buy() {
        HttpManager.getInstance().getBuy(id, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                // Server codes: 1 means bought, 1004 means the balance is too low, and 0 is an
                // error whose message is shown; other codes do nothing.
                switch (code) {
                    case 1:
                        buyDiaLog.dismiss();
                        // Marking the post free lets a later tap start playback without asking the
                        // server again.
                        coin = "0";
                        mControlWrapper.start();
                        break;
                    case 1004:
                        // The purchase dialog closes before the top-up offer appears.
                        buyDiaLog.dismiss();
                        chargeDialog = new ChargeDialog(getContext(), "充值", "余额不足,是否充值？", new ChargeDialog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                chargeDialog.dismiss();
                                // Confirming opens MyCoinActivity; the video is not started here.
                                IntentUtils.startActivity(getContext(), MyCoinActivity.class);
                            }

                            @Override
                            public void finishCallBack() {
                                chargeDialog.dismiss();
                            }
                        });
                        chargeDialog.show();
                        break;
                    case 0:
                        ToastUtil.show(msg);
                        break;
                }
            }
        });
    }
}
