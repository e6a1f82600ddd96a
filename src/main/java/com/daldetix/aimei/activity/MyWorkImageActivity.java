/*
 * Shows the images of one album in a three-column grid and puts them behind a purchase. initData
 * reads the album summary from the intent, and initView fetches the full album by its id and fills
 * the adapter. initListener opens a viewer for a tapped image or, for an album not yet bought, a
 * purchase prompt that calls buyWork. All of these share the fetched album object, and the
 * EventBus handlers update its comment and like counts in place, so later viewer launches carry
 * the new counts.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.MyWorkingAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.CommentsEvent;
import com.daldetix.aimei.bean.LiveEvent;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.bean.WechatMomentsListBean;
import com.daldetix.aimei.dialog.BuyDiaLog;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWorkImageActivity extends BaseActivity {
    /**
     * Album summary passed in under the key "bean"; only its id is used here, to request the full
     * album.
     */
    private UserWorkBean.DataBean item;


    @BindView(R.id.my_work_list)
    RecyclerView myWorkList;
    private MyWorkingAdapter myWorkingAdapter;
    private int itemPostion;
    /**
     * Full album from the detail request; it is null until that response arrives with code 1.
     */
    private WechatMomentsListBean.DataBean bean;
    private String id;
    /**
     * Held so buyWork's success and low-balance branches can dismiss the prompt that started the
     * purchase.
     */
    private BuyDiaLog buyDiaLog;

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        item = (UserWorkBean.DataBean) bundle.getSerializable("bean");
        itemPostion = bundle.getInt("postion");

    }

    @Override
    public void initView() {
        super.initView();
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setToolBar("专辑详情", false);
        myWorkList.setLayoutManager(new GridLayoutManager(this, 3));
        // myWorkingAdapter is created here and initListener uses it, so this must run before
        // initListener.
        myWorkingAdapter = new MyWorkingAdapter();
        setEmptyView(myWorkingAdapter, R.string.workrList_empty);
        myWorkList.setAdapter(myWorkingAdapter);
        // The request uses item, so initData must have run first; code 1 means success, and any
        // other code only shows the server message.
        HttpManager.getInstance().geWechatMomentsDetil(item.getId(), new HttpEngine.OnResponseCallback<HttpResponse.getWechatMomentsDetilData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getWechatMomentsDetilData data) {
                LoadingDialog.disDialog();

                switch (code) {
                    case 1:

                        bean = data.getData();

                        if (bean != null) {
                            //免费专辑视为已购买
                            if (Integer.parseInt(bean.getCoin()) == 0) {
                                bean.setIsbuy(1);
                            }
                            // The flag is given to the adapter before setNewData, so the first
                            // render already has it.
                            myWorkingAdapter.setIsBuy(bean.getIsbuy());
                            List<UserWorkBean.DataBean.ChildrenBean> childrenBeanList = bean.getChildren();
                            myWorkingAdapter.setNewData(childrenBeanList);

                        }
                        break;
                    default:
                        ToastUtil.show(msg);
                        break;
                }
            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        myWorkingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A bought album goes straight to the viewer, opened at the tapped index with the
                // full album and its owner's uid. Otherwise a prompt shows the price and, if
                // confirmed, buys the album and then opens the same index.
                if (bean.getIsbuy() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    bundle.putInt("postion", position);
                    bundle.putString("toUid",bean.getUid());
                    IntentUtils.startActivity(MyWorkImageActivity.this, DetilImageLookActivity.class, bundle);
                } else {
                    buyDiaLog = new BuyDiaLog(MyWorkImageActivity.this, "购买", "是否花" + bean.getCoin() + "购买？", new BuyDiaLog.BuyCallBack() {
                        @Override
                        public void buyCallBack() {
                            buyWork(bean.getId(),position);

                        }

                        @Override
                        public void finishCallBack() {
                            // Declining the purchase closes this whole screen, not just the
                            // prompt.
                            finish();
                        }
                    });
                    buyDiaLog.show();
                }
            }
        });

    }

    //同步评论数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComments(CommentsEvent comments) {
        if (comments != null) {
            int commentsNumber = comments.getCommentsNumber();
            // Updates the shared album object in place; the grid is not refreshed, but the next
            // viewer launch passes these counts.
            bean.setComments(commentsNumber);

        }
    }

    //同步点赞数和点赞状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLike(LiveEvent likeNumber) {
        if (likeNumber != null) {


            bean.setLikes(likeNumber.getLikeNumber());

            bean.setFabulous(likeNumber.getFabulous());

        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches this screen once it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void buyWork(String buyId, int position) {
        HttpManager.getInstance().getBuy(buyId, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {

            // A field of the callback rather than a local, so the dialog's own callbacks can refer
            // to it after it is assigned.
            private ChargeDialog chargeDialog;

            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {

                switch (code) {
                    case 1:
                        // Marks the album bought locally and redraws the grid, so further taps
                        // open the viewer directly without another purchase.
                        bean.setIsbuy(1);
                        myWorkingAdapter.setIsBuy(bean.getIsbuy());
                        myWorkingAdapter.notifyDataSetChanged();
                        buyDiaLog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        bundle.putInt("postion", position);
                        bundle.putString("toUid",bean.getUid());
                        IntentUtils.startActivity(MyWorkImageActivity.this, DetilImageLookActivity.class, bundle);
                        break;
                    case 0:
                        ToastUtil.show(msg);
                        break;


                    //余额不足
                    case 1004:
                        if (buyDiaLog != null) {
                            buyDiaLog.dismiss();
                        }
                        // Confirming opens the coin screen; cancelling only closes this dialog,
                        // leaving the user on the album.
                        chargeDialog = new ChargeDialog(MyWorkImageActivity.this, "充值", "余额不足,是否充值？", new ChargeDialog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                chargeDialog.dismiss();
                                IntentUtils.startActivity(MyWorkImageActivity.this, MyCoinActivity.class);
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

    @Override
    public int initLayoutView() {
        return R.layout.activity_my_work_image;
    }
}
