/*
 * Shows one work's images as a swipeable full-screen gallery with like, comment and purchase
 * actions. initData reads the work bean and the positions from the intent extras. initView builds
 * one PhotoView per child image and hands that list to the inner pager adapter. The page listener
 * updates the counter and, for works not yet bought, gates pages past index 4 behind isBuy, buy
 * and toSelect. Likes and comments go through HttpManager, update the shared bean and the
 * on-screen counts, and are posted on EventBus tagged with itemPostion. The activity also listens
 * for CommentsEvent and unregisters in onDestroy.
 */
package com.daldetix.aimei.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.BuyEvent;
import com.daldetix.aimei.bean.CommentsEvent;
import com.daldetix.aimei.bean.LiveEvent;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.dialog.BuyDiaLog;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.EditTextScollerWorkaround;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageLookActivity extends BaseActivity {

    @BindView(R.id.m_view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.m_title)
    TextView mTitle;
    @BindView(R.id.m_like_img)
    ImageView mLikeImg;
    @BindView(R.id.m_like_number_tv)
    TextView mLikeNumberTv;
    @BindView(R.id.m_comment_number_tv)
    TextView mComentNumberTv;
    @BindView(R.id.m_like_line)
    LinearLayout mLikeLine;
    @BindView(R.id.m_comment_line)
    LinearLayout mCommentLine;
    @BindView(R.id.m_bottom_line)
    LinearLayout mBottomLine;
    @BindView(R.id.m_comment_et)
    EditText mCommentEt;

    /**
     * One PhotoView per child image, built once in initView; the adapter adds and removes these
     * same instances instead of creating new pages.
     */
    private List<PhotoView> listView = new ArrayList<>();
    /**
     * oldPostion starts as the page index from the extras and then tracks the selected page;
     * itemPostion is only passed on, in events and in the comments bundle, to identify the work's
     * list item.
     */
    private int oldPostion, itemPostion;
    private UserWorkBean.DataBean bean;
    private String toUid;
    /**
     * A type of 0 hides the bottom bar and skips the purchase gate when paging.
     */
    private int type;
    /**
     * Kept as a field so the buy callback can dismiss the purchase dialog once its request
     * answers.
     */
    private BuyDiaLog buyDiaLog;

    @Override
    public int initLayoutView() {
        return R.layout.activity_image_look;
    }

    @Override
    public void initData() {
        super.initData();
        // Expects extras under the keys data, postion, itemPostion, toUid and type; an absent int
        // key reads as 0, so the viewer then opens on the first page with type 0.
        Bundle bundle = getIntent().getExtras();
        bean = (UserWorkBean.DataBean) bundle.getSerializable("data");
        oldPostion = bundle.getInt("postion");
        itemPostion = bundle.getInt("itemPostion");
        toUid = bundle.getString("toUid");
        type = bundle.getInt("type");
    }

    @Override
    public void initView() {
        super.initView();
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EditTextScollerWorkaround.assistActivity(this, null);
        setToolBar("", false);
        if (type == 0) {
            mBottomLine.setVisibility(View.GONE);
        }
        //点赞
        if (bean.getFabulous() == 0) {
            mLikeImg.setImageResource(R.mipmap.heart_uneck);
        } else {
            mLikeImg.setImageResource(R.mipmap.heart_check);
        }
        mLikeNumberTv.setText(bean.getLikes() + "");
        mComentNumberTv.setText(bean.getComments() + "");
        // Every view exists before the pager gets its adapter, so the adapter count equals the
        // child count; ImgLoader fills each image in separately.
        for (int i = 0; i < bean.getChildren().size(); i++) {
            PhotoView photoView = new PhotoView(this);
            // A tap on the image closes the viewer; a tap outside the image does nothing.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {
                }
            });
            ImgLoader.display(this, bean.getChildren().get(i).getHref(), photoView);
            listView.add(photoView);
        }
        // The counter is one-based: a start index of 2 with 7 children shows 3/7.
        mTitle.setText((oldPostion + 1) + "/" + bean.getChildren().size());
        mViewPager.setAdapter(new ImageViewPagerAdapter());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.e("PAGE", "position---" + arg0 + "positionOffset---" + arg1 + "positionOffsetPixels---" + arg2);
            }

            @Override
            public void onPageSelected(int arg0) {
                Log.e("PAGE", "position---" + arg0);
                // Keeps oldPostion in step with the page on screen.
                oldPostion = arg0;
                // 未购买时只能查看前5张，之后需购买
                if (type != 0) {
                    // Works with isbuy equal to 1 are never gated. For others, index 5 and later
                    // (the sixth image onward) passes false to setCanGoLeft and asks the server
                    // through isBuy. Indexes 0 to 4 pass true, so returning below the limit clears
                    // the lock again.
                    if (bean.getIsbuy() != 1) {
                        if (arg0 > 4) {
                            mViewPager.setCanGoLeft(false);
                            isBuy(bean.getId(), bean.getCoin());
                        } else {
                            mViewPager.setCanGoLeft(true);
                        }
                    }
                }
                mTitle.setText((arg0 + 1) + "/" + bean.getChildren().size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.e("PAGE", "state---" + arg0);
            }
        });
        // Set only after the listener is attached, so a nonzero start index also goes through
        // onPageSelected and its purchase check; starting at 0 fires no selection.
        mViewPager.setCurrentItem(oldPostion);
        // Acts only on the key-down of Enter, so one press sends one comment. It hides the
        // keyboard first, and returning false still lets the EditText handle the key.
        mCommentEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //当按下回车键时所执行的命令
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    sendComment();
                }
                return false;
            }
        });


    }

    /**
     * Asks the server about the work while a loading dialog is up, then branches on the code. Code
     * 0 shows the message. Code 1 treats the work as open and calls toSelect. Code 1005 means not
     * bought and offers a purchase for price: confirming runs buy, cancelling closes the viewer.
     * Any other code only closes the loading dialog.
     */
    public void isBuy(String videoId, String price) {
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().geWechatMomentsDetil(videoId, new HttpEngine.OnResponseCallback<HttpResponse.getWechatMomentsDetilData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getWechatMomentsDetilData entry) {
                // Dismissed before the switch so that every code, handled or not, clears the
                // spinner.
                LoadingDialog.disDialog();
                switch (code) {
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1:
                        toSelect();
                        break;
                    case 1005: //未购买
                        buyDiaLog = new BuyDiaLog(ImageLookActivity.this, "购买", "是否花" + price + "购买？", new BuyDiaLog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                buy(videoId);
                            }

                            @Override
                            public void finishCallBack() {
                                finish();
                            }
                        });
                        buyDiaLog.show();
                        break;

                }
            }
        });
    }

    /**
     * Sends the purchase for videoId, with no loading dialog. On code 1 it closes the purchase
     * dialog and marks the bean bought, so later pages skip the gate. It then calls toSelect and
     * posts a BuyEvent with itemPostion and 1. Code 1004 means the balance is too low: the
     * purchase dialog closes and a charge dialog offers MyCoinActivity or closing the viewer.
     */
    public void buy(String videoId) {
        HttpManager.getInstance().getBuy(videoId, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            private ChargeDialog chargeDialog;

            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray entry) {
                switch (code) {
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1: //购买成功
                        buyDiaLog.dismiss();
                        bean.setIsbuy(1);
                        toSelect();
                        EventBus.getDefault().post(new BuyEvent(itemPostion, 1));
                        break;
                    case 1004: //余额不足
                        if (buyDiaLog != null) {
                            buyDiaLog.dismiss();
                        }
                        chargeDialog = new ChargeDialog(ImageLookActivity.this, "充值", "余额不足,是否充值？", new ChargeDialog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                IntentUtils.startActivity(ImageLookActivity.this, MyCoinActivity.class);
                            }

                            @Override
                            public void finishCallBack() {
                                finish();
                            }
                        });
                        chargeDialog.show();
                        break;

                }
            }
        });
    }

    /**
     * Used by the success paths of both isBuy and buy: passing true to setCanGoLeft undoes the
     * false set in onPageSelected.
     */
    public void toSelect() {
        mViewPager.setCanGoLeft(true);
    }

    /**
     * Sends the trimmed text for this work, and input that is blank or only whitespace just shows
     * a prompt. On code 1 the field is cleared and the count rises by one, for example from 4 to
     * 5, in both the bean and the label. A CommentsEvent then carries itemPostion and the new
     * count. Any other code shows the server message.
     */
    public void sendComment() {
        if (mCommentEt.getText().toString().trim().isEmpty()) {
            showToast("请输入评论内容");
            return;
        }
        HttpManager.getInstance().sendComment(mCommentEt.getText().toString().trim(), bean.getId(),
                "", "", "", new HttpEngine.OnResponseCallback<HttpResponse.getData>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getData entry) {
                        switch (code) {
                            case 1:
                                mCommentEt.setText("");
                                int comments = bean.getComments() + 1;
                                bean.setComments(comments);
                                mComentNumberTv.setText(bean.getComments() + "");
                                // This activity is subscribed too, so onEventComments also
                                // receives this event and sets the same count again.
                                EventBus.getDefault().post(new CommentsEvent(itemPostion, bean.getComments()));
                                break;
                            default:
                                ToastUtil.show(msg);
                                break;

                        }
                    }
                });
    }

    /**
     * Serves the prebuilt views in listView. instantiateItem adds the view for a position to the
     * pager and returns that same view as the page key. isViewFromObject matches a page to its key
     * by identity. destroyItem removes the view again, so no view is ever added to the pager
     * twice.
     */
    public class ImageViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            return listView.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(listView.get(position));

        }

        /**
         * 这个方法用来实例化页卡
         */
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(listView.get(position));
            return listView.get(position);

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }


    /**
     * The like row toggles the like through setGive. The comment row opens CommentsListActivity
     * with toUid, the work id, its current comment count and itemPostion.
     */
    @Override
    @OnClick({R.id.m_comment_line, R.id.m_like_line})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_like_line:
                setGive(bean.getId());
                break;
            case R.id.m_comment_line:
                Bundle bundle = new Bundle();
                bundle.putString("toUid", toUid);
                bundle.putString("id", bean.getId());
                bundle.putInt("comments", bean.getComments());
                bundle.putInt("itemPostion", itemPostion);
                IntentUtils.startActivity(ImageLookActivity.this, CommentsListActivity.class, bundle);
                break;
        }
    }

    /**
     * The same request both likes and unlikes. The change is applied from the bean's current
     * fabulous flag, and only after code 1. For example, 10 likes with fabulous 0 become 11 with
     * fabulous 1 and the filled heart; a second toggle returns to 10 and 0. A LiveEvent then
     * carries the id, the flag, itemPostion and the count.
     */
    public void setGive(String id) {
        HttpManager.getInstance().setGive(id, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray bean) {
                switch (code) {
                    case 1: //点赞/取消成功
                        int number = ImageLookActivity.this.bean.getLikes();
                        if (ImageLookActivity.this.bean.getFabulous() != 0) {
                            // 取消点赞
                            ImageLookActivity.this.bean.setLikes(number - 1);
                            ImageLookActivity.this.bean.setFabulous(0);
                            mLikeImg.setImageResource(R.mipmap.heart_uneck);
                        } else {
                            //点赞
                            ImageLookActivity.this.bean.setLikes(number + 1);
                            ImageLookActivity.this.bean.setFabulous(1);
                            mLikeImg.setImageResource(R.mipmap.heart_check);
                        }
                        mLikeNumberTv.setText(ImageLookActivity.this.bean.getLikes() + "");
                        EventBus.getDefault().post(new LiveEvent(ImageLookActivity.this.bean.getId(), ImageLookActivity.this.bean.getFabulous(), itemPostion, ImageLookActivity.this.bean.getLikes(), null));

                        break;
                    default:
                        ToastUtil.show(msg);
                        break;

                }
            }
        });
    }

    /**
     * Runs on the main thread so it can set the label. It keeps the bean and the label in step
     * with any posted count, including the one from this activity's own sendComment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComments(CommentsEvent event) {
        if (event != null) {
            int number = event.getCommentsNumber();
            bean.setComments(number);
            mComentNumberTv.setText(number + "");
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no further events reach this activity's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
