/*
 * Screen showing the app version and a customer-service WeChat image and number. The image and
 * number come from the JSON cached in SPUtils under "config". A long press on the image downloads
 * it on a background thread and saves it to the gallery, with a toast for success or failure.
 */
package com.daldetix.aimei.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.HomeConfigBean;
import com.daldetix.aimei.interfaces.AndroidDownloadManagerListener;
import com.daldetix.aimei.utils.ActivityManager;
import com.daldetix.aimei.utils.AndroidDownloadManager;
import com.daldetix.aimei.utils.FileUtils;
import com.daldetix.aimei.utils.GsonUtils;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.utils.SPUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.VersionUtils;

import java.io.File;

public class AboutActivity extends BaseActivity{
    @BindView(R.id.m_version_tv)
    TextView mVersionTv;
    @BindView(R.id.m_kf_wechat_img)
    ImageView mKfWechatImg;
    @BindView(R.id.m_kf_wechat_tv)
    TextView mKfWechatTv;

    @Override
    public int initLayoutView() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        super.initView();
        // Registers with the shared ActivityManager so it can be finished together with other
        // tracked activities.
        ActivityManager.getInstance().addActivity(this);
        setToolBar("",false);
        final String yunFileVersion = VersionUtils.getVersionName(this);
        mVersionTv.setText("version  "+yunFileVersion);
        // The default "" makes a never-saved config skip the block, leaving the WeChat views
        // empty.
        String config= (String) SPUtils.get(this,"config","");
        if (config!=null&&!config.isEmpty()){
            HomeConfigBean bean = GsonUtils.getBean(config, HomeConfigBean.class);
            ImgLoader.display(this, bean.getWechat_image(), mKfWechatImg);
            // Appending "" turns a null number into the text "null" instead of passing null to
            // setText.
            mKfWechatTv.setText(bean.getWechat_number()+"");
            mKfWechatImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    downLoadVideo(bean.getWechat_image());
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

        }
    }

    private void downLoadVideo(String path) {
        // download() is called inside this new thread, so the network work stays off the UI
        // thread.
        new Thread(()->{
            new AndroidDownloadManager(this, path).setListener(new AndroidDownloadManagerListener() {
                @Override
                public void onPrepare() {
                    Log.d("downloadVideo", "onPrepare");
                }

                @Override
                public void onSuccess(String path) {
                    ToastUtil.show("已保存到相册");
                    // Receives the local path of the finished download, not the URL passed in.
                    FileUtils.saveImage(AboutActivity.this,new File(path));
                    Log.d("downloadVideo", "onSuccess >>>>"+path);
                }

                @Override
                public void onFailed(Throwable e) {
                    ToastUtil.show("保存失败");
                    Log.e("downloadVideo", "onFailed",e);
                }

            }).download();
        }).start();
    }


}
