/*
 * Shows the images of one post in a swipeable pager with a "n/total" title, plus like and comment
 * counts and a comment box. initData has to run before initView. It reads the post bean, the
 * starting image index, the post's position in the calling list and a user id from the intent
 * extras, and initView builds one PhotoView per image from that bean. Likes and comments are sent
 * through HttpManager, and on success the bean and the shown counts change locally and an EventBus
 * event carrying itemPostion is posted. The activity also listens for CommentsEvent to refresh its
 * comment count, and registers on the bus in initView and unregisters in onDestroy.
 */
package com.daldetix.aimei.activity;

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
import com.daldetix.aimei.bean.CommentsEvent;
import com.daldetix.aimei.bean.LiveEvent;
import com.daldetix.aimei.bean.WechatMomentsListBean;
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

/**
 * 图片查看详情、图片轮播
 */
public class DetilImageLookActivity extends BaseActivity {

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
  @BindView(R.id.m_title)
  TextView mTitle;
  @BindView(R.id.m_view_pager)
  NoScrollViewPager mViewPager;
  @BindView(R.id.m_comment_et)
  EditText mCommentEt;
  @BindView(R.id.m_bottom_line)
  LinearLayout mBottomLine;
  /**
   * One PhotoView per image, created once in initView and handed to the adapter each time a page
   * is shown, rather than recreated.
   */
  private List<PhotoView> listView = new ArrayList<>();
  /**
   * Index of the image shown first, read from the "postion" extra.
   */
  private int oldPostion;
  /**
   * Position of this post in the calling list, sent back in every CommentsEvent and LiveEvent.
   */
  private int itemPostion;
  private WechatMomentsListBean.DataBean bean;
  private String toUid;
  private int type;


  @Override
  public int initLayoutView() {

    return R.layout.activity_image_look;
  }

  @Override
  public void initData() {
    super.initData();
    Bundle extras = getIntent().getExtras();
    // The starting intent must carry "data", since initView reads bean without a check.
    bean = (WechatMomentsListBean.DataBean) extras.getSerializable("data");
    oldPostion = extras.getInt("postion");
    itemPostion = extras.getInt("itemPostion");
    toUid = extras.getString("toUid");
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
    // A fabulous value of 0 means not liked, and any other value shows the checked heart.
    if (bean.getFabulous() == 0) {
      mLikeImg.setImageResource(R.mipmap.heart_uneck);
    } else {
      mLikeImg.setImageResource(R.mipmap.heart_check);
    }
    mLikeNumberTv.setText("" + bean.getLikes());
    mComentNumberTv.setText("" + bean.getComments());

    for (int i = 0; i < bean.getChildren().size(); i++) {
      PhotoView photoView = new PhotoView(this);
      // Tapping on the image closes the viewer, while taps outside it do nothing.
      photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float v, float v1) {
          finish();
        }

        @Override
        public void onOutsidePhotoTap() {

        }
      });
      ImgLoader.display(this, bean.getChildren().get(i).getHref(), photoView);
      listView.add(photoView);
    }

    // The title is 1-based, so start index 0 of 3 images shows "1/3". It is set here because
    // setCurrentItem(0) below is no page change and fires no onPageSelected.
    mTitle.setText((oldPostion + 1) + "/" + bean.getChildren().size());
    mViewPager.setAdapter(new ImageViewPagerAdapter());
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

        Log.e("PAGE", "position---" + i + "positionOffset---" + v + "positionOffsetPixels---" + i1);
      }

      @Override
      public void onPageSelected(int i) {
        Log.e("PAGE", "position---" + i);
        mTitle.setText((i + 1) + "/" + bean.getChildren().size());
      }

      @Override
      public void onPageScrollStateChanged(int i) {

        Log.e("PAGE", "state---" + i);
      }
    });
    mViewPager.setCurrentItem(oldPostion);

    mCommentEt.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int i, KeyEvent keyEvent) {
        //如果按下回车键
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
          InputMethodManager imm = (InputMethodManager) DetilImageLookActivity.this.getSystemService(INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(DetilImageLookActivity.this.getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
          sendComment();
        }
        return false;
      }
    });
  }

  /**
   * 发送评论
   */
  public void sendComment() {
    // Blank or whitespace-only input is rejected before any request, and the trimmed text is what
    // gets sent.
    if (mCommentEt.getText().toString().trim().isEmpty()) {
      showToast("请输入评论内容");
      return;
    }

    HttpManager.getInstance().sendComment(mCommentEt.getText().toString().trim(), bean.getId(), "", "", "", new HttpEngine.OnResponseCallback<HttpResponse.getData>() {
      @Override
      public void onResponse(int code, @Nullable String error_msg, @Nullable HttpResponse.getData data) {
        // A code of 1 means success. Any other code shows the server message and leaves the box
        // and the count untouched.
        if (code != 1) {
          ToastUtil.show(error_msg);
          return;
        }
        mCommentEt.setText("");
        // The count is raised locally instead of refetched, so 4 becomes 5. The CommentsEvent then
        // carries 5 with itemPostion, and this activity also receives it and sets the same number.
        int number = bean.getComments() + 1;
        bean.setComments(number);
        mComentNumberTv.setText("" + bean.getComments());//评论数量
        EventBus.getDefault().post(new CommentsEvent(itemPostion, bean.getComments()));



      }
    });


  }

  @OnClick({R.id.m_like_line, R.id.m_comment_line})
  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.m_like_line:
        //点赞
        setGive(bean.getId());
        break;
      case R.id.m_comment_line:
        //评论列表
        Bundle bundle = new Bundle();
        bundle.putString("toUid", toUid);
        bundle.putString("id", bean.getId());
        bundle.putInt("comments", bean.getComments());
        bundle.putInt("itemPostion", itemPostion);
        IntentUtils.startActivity(this, CommentsListActivity.class, bundle);
        break;
      default:
        break;
    }
  }


  /**
   * 点赞
   */
  public void setGive(String id) {

    // The same request is used to both like and unlike. The response data is ignored, and the
    // local state is flipped from what fabulous was before the call.
    HttpManager.getInstance().setGive(id, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
      @Override
      public void onResponse(int code, @Nullable String error_msg, @Nullable HttpResponse.StringsArray data) {
        if (code != 1) {
          ToastUtil.show(error_msg);
          return;
        }
        int number = bean.getLikes();
        // Flip example: liked with 10 likes becomes unliked with 9, and unliked with 10 becomes
        // liked with 11.
        if (bean.getFabulous() != 0) {
          bean.setLikes(number - 1);//点赞数量
          bean.setFabulous(0);//未点赞
          mLikeImg.setImageResource(R.mipmap.heart_uneck);
        } else {
          bean.setLikes(number + 1);//点赞数量
          bean.setFabulous(1);//已点赞
          mLikeImg.setImageResource(R.mipmap.heart_check);
        }
        mLikeNumberTv.setText("" + bean.getLikes());
        // Carries the new like state and count for the item at itemPostion to any subscriber.
        EventBus.getDefault().post(new LiveEvent(bean.getId(), bean.getFabulous(), itemPostion, bean.getLikes(), null));
      }
    });
  }

  /**
   * Serves the prebuilt PhotoViews. instantiateItem adds the cached view and returns that same
   * view as the page key, which isViewFromObject compares by identity.
   */
  public class ImageViewPagerAdapter extends PagerAdapter {

    public int getCount() {
      return listView.size();
    }

    public boolean isViewFromObject(View view, Object obj) {
      return view == obj;
    }

    /**
     * Only detaches the view. It stays in listView so it can be added again when the user pages
     * back.
     */
    public void destroyItem(View container, int position, Object object) {  //销毁Item
      ((ViewPager) container).removeView(listView.get(position));
    }

    public Object instantiateItem(View container, int position) {  //实例化Item
      ((ViewPager) container).addView(listView.get(position));
      return listView.get(position);
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventComments(CommentsEvent event) {
    if (event != null) {
      int commentsNumber = event.getCommentsNumber();
      // Takes the number reported by the sender, so bean stays in step with the shown count.
      bean.setComments(commentsNumber);
      mComentNumberTv.setText("" + commentsNumber);
    }
  }

  @Override
  public void onDestroy() {
    // Pairs with the register in initView, so the bus drops its reference to this activity.
    EventBus.getDefault().unregister(this);//解除注册
    super.onDestroy();

  }
}
