/*
 * Shows a business-contact screen whose WeChat QR image and number come from the home
 * configuration JSON stored in preferences under "config". Nothing is filled in when that entry is
 * missing or empty. Otherwise the JSON is parsed into HomeConfigBean, the image is loaded into the
 * image view and the number is shown as text.
 */
package com.daldetix.aimei.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.HomeConfigBean;
import com.daldetix.aimei.utils.GsonUtils;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.utils.SPUtils;

/**
 * 商务合作：展示首页配置里的微信号和二维码
 */
public class BusinessCooperationActivity extends BaseActivity {
    @BindView(R.id.m_wechat_img)
    ImageView mWechatImg;
    @BindView(R.id.m_wechat_tv)
    TextView mWechatTv;

    @Override
    public int initLayoutView() {
        return R.layout.activity_business_cooperation;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("商务合作", false);
        String config = (String) SPUtils.get(this, "config", "");
        if (config != null && !config.isEmpty()) {
            HomeConfigBean bean = GsonUtils.getBean(config, HomeConfigBean.class);
            ImgLoader.display(this, bean.getWechat_image(), mWechatImg);
            // Appending "" turns the value into text before setText.
            mWechatTv.setText(bean.getWechat_number() + "");
        }
    }
}
