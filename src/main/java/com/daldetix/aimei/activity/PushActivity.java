/*
 * Lets the user pick photos or one video, uploads each picked file through OssServiceUtil right
 * after picking, and then posts the resulting URLs and the text fields to the server. The intent
 * extra "type" chooses the form. selectType both filters the picker and later decides whether
 * onPush sends an image post or a video post. Row 0 of the grid adapter is an empty-path
 * placeholder that opens the picker, and real items follow it. Upload callbacks find their row
 * through a sequence key in uploadItems. For a video, onPush grabs, compresses and uploads a cover
 * frame, and uploadVideoFirstSuccess takes the cover URL and posts the video.
 */
package com.daldetix.aimei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.compress.OnRenameListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.AddImageadapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.UpImagerBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.url.Constants;
import com.daldetix.aimei.utils.ActivityManager;
import com.daldetix.aimei.utils.EditTextScollerWorkaround;
import com.daldetix.aimei.utils.GlideEngine;
import com.daldetix.aimei.utils.OssServiceUtil;
import com.daldetix.aimei.utils.ProcessResultUtil;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.WordUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 发布
 */
public class PushActivity extends BaseActivity implements OssServiceUtil.AliyunUploadImage{
    @BindView(R.id.m_image_recy)
    RecyclerView mImageRecy;
    @BindView(R.id.m_count_et)
    EditText mCountEt;
    @BindView(R.id.m_money_rela)
    RelativeLayout mMoneyRela;
    @BindView(R.id.m_money_et)
    EditText mMoneyEt;

    private AddImageadapter addImageadapter;
    private ProcessResultUtil processResultUtil;
    private OssServiceUtil ossServiceUtil;
    /**
     * Set for each picked item in onActivityResult, so after a pick it describes only the last
     * item of that pick.
     */
    private boolean isVideo = false;
    /**
     * Media filter handed to the picker. onPush also reads it: the video value sends the video
     * branch, and any other value sends the joined image URLs.
     */
    private int selectType= PictureMimeType.ofAll();
    /**
     * Holds the last item added in onActivityResult until onPush overwrites it with the video row,
     * list.get(1). uploadVideoFirstSuccess reads the path and URL of that row.
     */
    private UpImagerBean upImagerBean;
    /**
     * Form kind from the intent extra: -1 video, 0 the form without the money row, anything else
     * the album form.
     */
    private int type=0;
    /**
     * Maps each upload key to the item it was started for. An entry leaves only when uploadSuccess
     * runs for that key.
     */
    private final Map<Integer, UpImagerBean> uploadItems = new HashMap<>();
    /**
     * Source of upload keys. It is pre-incremented, so keys start at 1 and never repeat within
     * this activity.
     */
    private int uploadSeq = 0;
    @Override
    public void initData() {
        super.initData();
        type=getIntent().getExtras().getInt("type");
    }

    @Override
    public void initView() {
        super.initView();
        ActivityManager.getInstance().addActivity(this);
        EditTextScollerWorkaround.assistActivity(this,null);
        // Sets the title, the visibility of the money row and the starting media filter for each
        // form. Only the album branch keeps the money row visible.
        switch (type){
            case -1:
                setToolBar("发布视频", true);
                mMoneyRela.setVisibility(View.GONE);
                selectType= PictureMimeType.ofVideo();
                break;
            case 0:
                setToolBar("发布动态", true);
                mMoneyRela.setVisibility(View.GONE);
                selectType= PictureMimeType.ofAll();
                break;
            default:
                setToolBar("发布专辑", true);
                selectType= PictureMimeType.ofImage();
                break;
        }
        processResultUtil=new ProcessResultUtil(PushActivity.this);
        ossServiceUtil=new OssServiceUtil();
        // The util is initialised and this activity registered as its callback before any upload
        // can start in onActivityResult.
        ossServiceUtil.init();
        ossServiceUtil.setAliyunUploadImage(this);
        List<UpImagerBean> imageBeans=new ArrayList<>();
        // Placeholder row with an empty path. It stays at index 0, and every loop and check below
        // skips it by its index or its empty path.
        imageBeans.add(new UpImagerBean("","",""));
        addImageadapter=new AddImageadapter();
        addImageadapter.setNewData(imageBeans);
        mImageRecy.setLayoutManager(new GridLayoutManager(this,3));
        mImageRecy.setNestedScrollingEnabled(false);
        mImageRecy.setAdapter(addImageadapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        addImageadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.m_add_img:
                        // Only the placeholder row opens the picker, and a picked item's add view
                        // does nothing. Click handling covers only types 0, 1 and -1.
                        if (((UpImagerBean)adapter.getItem(position)).getPath().equals("")){
                            switch (type){
                                case 0:
                                    processResultUtil.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                            "android.permission.WRITE_EXTERNAL_STORAGE"}, new Runnable() {
                                        public void run() {
                                            // After a video pick, onActivityResult sets selectType
                                            // to video, so this form refuses a second pick until a
                                            // delete resets the filter.
                                            if(selectType != PictureMimeType.ofVideo()){
                                                // Allows up to 9 images or 1 video. The result comes
                                                // back to onActivityResult under request code 188.
                                                PictureSelector.create(PushActivity.this)
                                                        .openGallery(selectType)
                                                        .maxVideoSelectNum(1)
                                                        .maxSelectNum(9)
                                                        .compress(true)
                                                        .synOrAsy(true)
                                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                                        .forResult(188);
                                            }else {
                                                ToastUtil.show("一次只能发布一条视频");
                                            }

                                        }
                                    });
                                    break;
                                case 1:
                                    processResultUtil.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                            "android.permission.WRITE_EXTERNAL_STORAGE"}, new Runnable() {
                                        public void run() {
                                                PictureSelector.create(PushActivity.this)
                                                        .openGallery(selectType)
                                                        .maxVideoSelectNum(1)
                                                        .maxSelectNum(9)
                                                        .compress(true)
                                                        .synOrAsy(true)
                                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                                        .forResult(188);
                                        }
                                    });
                                    break;
                                case -1:
                                    // A size below 2 means only the placeholder is present, so the
                                    // video form holds at most one video.
                                    if (adapter.getData().size()<2){
                                        processResultUtil.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                                "android.permission.WRITE_EXTERNAL_STORAGE"}, new Runnable() {
                                            public void run() {
                                                PictureSelector.create(PushActivity.this)
                                                        .openGallery(PictureMimeType.ofVideo())
                                                        .maxVideoSelectNum(1)
                                                        .maxSelectNum(1)
                                                        .compress(true)
                                                        .synOrAsy(true)
                                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                                        .forResult(188);
                                            }
                                        });
                                    }else {
                                        ToastUtil.show("一次只能发布一条视频");
                                    }
                                    break;
                            }


                        }
                        break;
                        case R.id.m_delete:
                            // The removed item's key stays in uploadItems, so later callbacks for
                            // it get -1 from findUploadPosition and change nothing.
                            adapter.remove(position);
                            // Once only the placeholder is left, the picker filter goes back to
                            // all media types.
                            if (adapter.getData().size()==1){
                                selectType= PictureMimeType.ofAll();
                            }
                            break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code every picker call above passes to forResult.
        if (resultCode==RESULT_OK&&requestCode==188){
            List<LocalMedia> localMedia=PictureSelector.obtainMultipleResult(data);
            // After this loop, isVideo and selectType reflect only the last item of the pick.
            for (int i = 0; i < localMedia.size(); i++) {
                // Any "video/" MIME type counts as video. Everything else falls into the image
                // branch and is uploaded with a .png name.
                if(localMedia.get(i).getMimeType().startsWith("video/")){
                    isVideo = true;
                    selectType= PictureMimeType.ofVideo();
                }else {
                    isVideo = false;
                    selectType= PictureMimeType.ofImage();
                }
                // The new item stores the real path, an empty URL and the MIME type. The MIME type
                // later picks the upload file extension.
                upImagerBean=new UpImagerBean(localMedia.get(i).getRealPath(),"",localMedia.get(i).getMimeType());
                addImageadapter.addData(upImagerBean);
            }
            // Every entry that has a path but no URL yet is uploaded, not only the new ones. Items
            // whose earlier upload never returned a URL are retried here. A key that maps to the
            // item is passed on so the callbacks can find its current row.
            for (int i = 0; i <addImageadapter.getData().size() ; i++) {
                UpImagerBean upImagerBean1=addImageadapter.getData().get(i);
                if (!upImagerBean1.getPath().equals("")){
                    if (upImagerBean1.getImageUrl().equals("")){
                        // Each upload, retries included, gets a fresh key. For example, two new
                        // picks get keys 1 and 2, and a later pick starts at 3.
                        int key = ++uploadSeq;
                        uploadItems.put(key, upImagerBean1);
                        if (upImagerBean1.getType().startsWith("video/")){
                            ossServiceUtil.upImage(getFileName()+".mp4",upImagerBean1.getPath(),key);
                        }else {
                            ossServiceUtil.upImage(getFileName()+".png",upImagerBean1.getPath(),key);
                        }
                    }
                }
            }
        }
    }


    @Override
    public int initLayoutView() {
        return R.layout.activity_push;
    }
    /**
     * Builds a unique object name: the 36-character UUID text followed by the current millisecond
     * clock digits, with no separator. Callers append the extension.
     */
    public String getFileName(){
        Calendar calendar= Calendar.getInstance();
        long time=calendar.getTimeInMillis();
        String str="";
        UUID uuid= UUID.randomUUID();
        str+=""+uuid+time;
        return str;
    }
    /**
     * Turns an upload key into the item's current row. Items are compared by identity and the
     * index is searched again on each call, so rows shifted by deletes still match. For example,
     * with key 1 for A in row 1 and key 2 for B in row 2, deleting A makes key 2 resolve to row 1.
     * A removed item or a cleared key gives -1.
     */
    private int findUploadPosition(int key){
        UpImagerBean bean = uploadItems.get(key);
        List<UpImagerBean> data = addImageadapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (bean != null && data.get(i) == bean) return i;
        }
        return -1;
    }
    @Override
    public void uploadSuccess(int position, String imgUrl) {
        Log.e("URL", imgUrl);
        if(addImageadapter != null){
            int index = findUploadPosition(position);
            uploadItems.remove(position);
            if (index < 0) return;
            addImageadapter.getItem(index).setImageUrl(imgUrl);//额外赋值路径，空就重新上传
            addImageadapter.notifyItemChanged(index);
        }
    }

    @Override
    public void uploadProgress(int position, int progress) {
        Log.e("Push"+position,""+progress);
        if(addImageadapter!=null){
            int index = findUploadPosition(position);
            if (index < 0) return;
            addImageadapter.getItem(index).setProgress(progress);
            addImageadapter.notifyItemChanged(index);
        }
    }

    @Override
    public void uploadVideoFirstSuccess(String imgUrl) {
        Log.e("URL", imgUrl);
        // The duration is read from the local video file, not from the upload.
        String time=getVideoDuration(upImagerBean.getPath());
        if (type!=-1){
            HttpManager.getInstance().setPushVideo(upImagerBean.getImageUrl(), mMoneyEt.getText().toString().trim(), mCountEt.getText().toString().trim(), imgUrl, time, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                @Override
                public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray result) {
                    LoadingDialog.disDialog();
                    if(code != 1){
                        ToastUtil.show(msg);
                        return;
                    }
                    ToastUtil.show(msg);
                    finish();
                }
            });
        }else {
            HttpManager.getInstance().setPushAlbumVideo(upImagerBean.getImageUrl(), mMoneyEt.getText().toString().trim(), mCountEt.getText().toString().trim(), imgUrl, time,new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                @Override
                public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray result) {
                    LoadingDialog.disDialog();
                    if(code != 1){
                        ToastUtil.show(msg);
                        return;
                    }
                    ToastUtil.show(msg);
                    finish();
                }
            });
        }
    }

    @Override
    public void onPush() {
        // The placeholder counts toward size. A non-album form needs one picked item, and the
        // album needs size 5, for example the placeholder plus four images.
        if (type!=1){
            if(addImageadapter.getData().size() == 1){
                ToastUtil.show(WordUtil.getString(R.string.push_img));
                return;
            }
        }else {
            if(addImageadapter.getData().size() <5){
                ToastUtil.show("最少发布5张专辑图片");
                return;
            }

        }
        List<UpImagerBean> list = addImageadapter.getData();
        for (int i = 0; i < list.size(); i++) {
            // Row 0 is the placeholder and has no URL. Every other row must have finished
            // uploading.
            if(i != 0){
                if(list.get(i).getImageUrl().isEmpty()){
                    ToastUtil.show(WordUtil.getString(R.string.push_no_img));
                    return;
                }
            }
        }
        LoadingDialog.showLoading(PushActivity.this);
        if(selectType != PictureMimeType.ofVideo()){
            String images = "";
            for (int i = 0; i < list.size(); i++) {
                if(!list.get(i).getPath().isEmpty()){
                    // The comma goes after every row except the last index. For example,
                    // [placeholder, A, B] gives "urlA,urlB".
                    if(i != list.size()-1){

                        images+=list.get(i).getImageUrl()+",";
                    }else {
                        images+=list.get(i).getImageUrl();
                    }
                }
            }
            if(type!=0){
                // The first real row, list.get(1), serves as the album cover.
                HttpManager.getInstance().setPushAlbumImg(images, mMoneyEt.getText().toString().trim(), mCountEt.getText().toString().trim(), list.get(1).getImageUrl(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray result) {
                        LoadingDialog.disDialog();
                        if(code != 1){
                            ToastUtil.show(msg);
                            return;
                        }
                        ToastUtil.show(msg);
                        finish();
                    }
                });
            }else {
                // This form passes "0" where the other forms pass the money field.
                HttpManager.getInstance().setPushImg(images, "0", mCountEt.getText().toString().trim(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray result) {
                        LoadingDialog.disDialog();
                        if(code != 1){
                            ToastUtil.show(msg);
                            return;
                        }
                        ToastUtil.show(msg);
                        finish();
                    }
                });
            }

        }else {
            // The first real row is the video, because selectType is video only after a video
            // pick.
            upImagerBean = list.get(1);
            getViewFirstBitmap(upImagerBean.getPath());
        }
    }
    /**
     * Grabs the video's first frame, writes it as a JPEG beside the video, compresses it with
     * Luban into Constants.VIDEO_PATH and uploads the result as the cover. A failed frame grab or
     * write closes the dialog with a toast.
     */
    private void getViewFirstBitmap(String videoPath)  {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // Frame at time 0, using the closest frame rather than the nearest sync frame.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(retriever != null) {
                try {
                    retriever.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if(bitmap == null){
            ToastUtil.show(R.string.video_cover_img_failed);
            LoadingDialog.disDialog();
            return;
        }

        File file = null;
        // A path ending in ".mp4" has that part swapped for ".jpg". Any other path gets ".jpg"
        // appended, so the source file is never written over.
        String jpegName = videoPath.endsWith(".mp4") ? videoPath.replace(".mp4", ".jpg") : videoPath + ".jpg";
        File myCaptureFile = new File(jpegName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myCaptureFile);
            // Written at quality 100. Luban does the size reduction afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            file = myCaptureFile;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The bitmap is recycled once written, because only the file is used from here on.
        if(bitmap != null){
            bitmap.recycle();
        }
        if(file == null){
            ToastUtil.show(R.string.video_cover_img_failed);
            LoadingDialog.disDialog();
            return;
        }
        // Effectively final copy, so the compress listener below can read it.
        File finalImageFile = file;
        Luban.with(this)
                .load(file)
                .setFocusAlpha(false)
                .ignoreBy(8)
                .setTargetDir(Constants.VIDEO_PATH)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        filePath = filePath.substring(filePath.lastIndexOf("/") + 1);
                        filePath = filePath.replace(".jpg", "_c.jpg");
                        return filePath;
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<LocalMedia> list) {
                        // On success the uncompressed JPEG is deleted and the compressed copy is
                        // uploaded.
                        if(finalImageFile.exists()){
                            finalImageFile.delete();
                        }
                        String path = list.get(0).getRealPath();
                        ossServiceUtil.upVideoFirst(getFileName()+".png",path);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the uncompressed JPEG is uploaded instead and is
                        // not deleted.
                        ossServiceUtil.upVideoFirst(getFileName()+".png",finalImageFile.getPath());
                    }
                }).launch();


    }
    /**
     * 获取视频的时长
     * @param videoPath 视频的路径
     */
    private String getVideoDuration(String videoPath){
        //视频时长
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
        mmr.setDataSource(videoPath);
        // METADATA_KEY_DURATION gives the duration in milliseconds as text.
        String duration =mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int dur = Integer.parseInt(duration);
        String hms = getHMS(dur);
        return hms;
    }
    /**
     * Holds the last string built by getHMS.
     */
    private String time;
    /**
     * Formats a millisecond count through Calendar and SimpleDateFormat. Below a minute the
     * minutes are written as literal "00", for example 42000 gives "00:42". Below an hour it uses
     * mm:ss, and from one hour up it uses hh:mm:ss.
     */
    public String getHMS(long millisecond){
        if(millisecond < 60*1000){//小于一分种
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(millisecond);
            String format = new SimpleDateFormat("00:ss").format(instance.getTime());
            time = format;
        }else if(millisecond < 60*60*1000){//大于一分钟
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(millisecond);
            String format = new SimpleDateFormat("mm:ss").format(instance.getTime());
            time = format;
        }else {//大于等于1小时
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(millisecond);
            String format = new SimpleDateFormat("hh:mm:ss").format(instance.getTime());
            time = format;
        }
        return time;
    }
}
