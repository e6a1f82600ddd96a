/*
 * Shows the profile banner images in a three-column grid, lets the user drag them into a new
 * order, delete them and add new ones from the picker, then saves their URLs in list order. Images
 * passed in through the intent arrive already uploaded. Picked images are added to the adapter at
 * once and uploaded in the background, each keyed in uploading by a running upload number. Upload
 * callbacks find their image through that map and refresh whatever row it currently sits in.
 * onPush refuses to save while any image still lacks a URL.
 */
package com.daldetix.aimei.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.BannerImageAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.EventBean;
import com.daldetix.aimei.bean.UpImagerBean;
import com.daldetix.aimei.bean.UsersImagesBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.AntiShake;
import com.daldetix.aimei.utils.OssServiceUtil;
import com.daldetix.aimei.utils.ProcessResultUtil;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.WordUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置背景图片：个人主页轮播图，可拖动排序、删除、添加(上传)，保存后提交全部地址
 */
public class MyBannerPushActivity extends BaseActivity implements OssServiceUtil.AliyunUploadImage {

    /**
     * 拖动排序与删除的回调，由图片列表的adapter实现
     */
    public interface OnItemPositionListener {
        /**
         * Called from the drag callback with the adapter positions of the dragged row and the row
         * it is moved over.
         */
        void onItemSwap(int fromPosition, int toPosition);

        /**
         * Called with the position of the row whose delete button was tapped.
         */
        void onItemMoved(int position);
    }

    @BindView(R.id.m_image_recy)
    RecyclerView mImageRecy;
    private BannerImageAdapter bannerImageAdapter;
    private OnItemPositionListener onItemPositionListener;
    private ProcessResultUtil processResultUtil;
    private OssServiceUtil ossServiceUtil;
    // 上传编号 -> 图片，排序或删除后位置会变，所以不用位置对应上传结果
    private final Map<Integer, UpImagerBean> uploading = new HashMap<>();
    /**
     * Last upload number handed out; it is pre-incremented before use, so the first upload gets 1
     * and each later upload gets a new number.
     */
    private int uploadIndex;

    @Override
    public int initLayoutView() {
        return R.layout.activity_my_banner_push;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("设置背景图片", true);
        processResultUtil = new ProcessResultUtil(this);
        ossServiceUtil = new OssServiceUtil();
        ossServiceUtil.init();
        ossServiceUtil.setAliyunUploadImage(this);
        bannerImageAdapter = new BannerImageAdapter();
        // The adapter itself implements the drag and delete callbacks, so both calls go straight
        // to it.
        onItemPositionListener = bannerImageAdapter;
        // Reads the existing banner list from the intent extras; the launching intent must carry
        // extras, while a missing bannerList just leaves the grid empty.
        List<UsersImagesBean> bannerList = (List<UsersImagesBean>) getIntent().getExtras().getSerializable("bannerList");
        if (bannerList != null) {
            for (UsersImagesBean bean : bannerList) {
                // Existing images get their URL in both of the first two slots and progress 100,
                // so onPush accepts them without any upload.
                UpImagerBean image = new UpImagerBean(bean.getUrl(), bean.getUrl(), "image/png");
                image.setProgress(100);
                bannerImageAdapter.addData(image);
            }
        }
        mImageRecy.setLayoutManager(new GridLayoutManager(this, 3));
        mImageRecy.setAdapter(bannerImageAdapter);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Drag is allowed in all four directions to suit the grid; the swipe flags are 0,
                // so swiping never removes a row and onSwiped stays empty.
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(drag, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // The adapter performs the swap; returning true tells ItemTouchHelper the move was
                // accepted, so the drag continues from the new position.
                onItemPositionListener.onItemSwap(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(mImageRecy);
    }

    @Override
    public void initListener() {
        super.initListener();
        bannerImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.m_delete) {
                    // Only the delete button is handled; other child clicks are ignored.
                    onItemPositionListener.onItemMoved(position);
                }
            }
        });
    }

    @OnClick(R.id.m_add_img_btn)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (AntiShake.check(v.getId())) {
            return;
        }
        // 188 is the request code that onActivityResult checks for.
        processResultUtil.pickImages(9, 188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : localMedia) {
                // A picked image starts with an empty URL, which keeps onPush from saving until
                // uploadSuccess fills it in.
                UpImagerBean image = new UpImagerBean(media.getRealPath(), "", media.getMimeType());
                bannerImageAdapter.addData(image);
                // The upload number, not the list position, links the callbacks back to this
                // image: after two picks, keys 1 and 2 stay valid even if the user drags the
                // second image to the front.
                uploading.put(++uploadIndex, image);
                // The object name is a random UUID followed by the current time in milliseconds
                // and .png; the last argument is the upload number that the callbacks hand back as
                // position.
                ossServiceUtil.upImage(UUID.randomUUID() + "" + Calendar.getInstance().getTimeInMillis() + ".png", media.getRealPath(), uploadIndex);
            }
        }
    }

    @Override
    public void uploadSuccess(int position, String imgUrl) {
        // Removing the entry marks the upload finished; later progress callbacks with the same
        // number find nothing and are ignored.
        UpImagerBean image = uploading.remove(position);
        if (image != null) {
            image.setImageUrl(imgUrl);
            image.setProgress(100);
            notifyImage(image);
        }
    }

    @Override
    public void uploadProgress(int position, int progress) {
        // Unlike uploadSuccess this only reads the map, so the entry stays until the upload
        // completes.
        UpImagerBean image = uploading.get(position);
        if (image != null) {
            image.setProgress(progress);
            notifyImage(image);
        }
    }

    private void notifyImage(UpImagerBean image) {
        // The row is looked up at callback time because drags and deletes change positions; an
        // image deleted mid-upload gives -1 and no row is refreshed.
        int index = bannerImageAdapter.getData().indexOf(image);
        if (index >= 0) {
            bannerImageAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Left empty; this screen reacts only to uploadSuccess and uploadProgress.
     */
    @Override
    public void uploadVideoFirstSuccess(String imgUrl) {
    }

    //保存：按当前顺序提交全部图片地址
    @Override
    public void onPush() {
        // The adapter's list already reflects drags and deletes, so its order is the saved order.
        List<UpImagerBean> list = bannerImageAdapter.getData();
        if (list.isEmpty()) {
            ToastUtil.show("请添加图片");
            return;
        }
        StringBuilder urls = new StringBuilder();
        for (UpImagerBean image : list) {
            // Any image whose upload has not finished aborts the whole save with a toast, so
            // nothing partial is sent.
            if (image.getImageUrl().isEmpty()) {
                ToastUtil.show(WordUtil.getString(R.string.push_no_img));
                return;
            }
            // A comma goes before every URL except the first: URLs a and b become a,b.
            urls.append(urls.length() == 0 ? "" : ",").append(image.getImageUrl());
        }
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().setBanner(urls.toString(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                LoadingDialog.disDialog();
                ToastUtil.show(msg);
                // Code 1 is success: the message is posted as an EventBean for subscribers and the
                // screen closes; otherwise the dialog is dismissed and the user stays to retry.
                if (code == 1) {
                    EventBus.getDefault().post(new EventBean(msg));
                    finish();
                }
            }
        });
    }
}
