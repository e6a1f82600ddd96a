/*
 * Edits the user's profile: fields are prefilled from the userinfo extra, picker rows update the
 * shown values, and onPush sends everything to setUserInfo and closes the screen on success. A
 * newly picked avatar is previewed at once from its local path and uploaded in the background;
 * avatar holds the URL that will be saved, and avatarUploading blocks saving until uploadSuccess
 * replaces it. The price and contact fields sit in a block shown only when customer_type is 1, yet
 * onPush always sends their text. Two rows open other screens instead of editing values here.
 */
package com.daldetix.aimei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.EventBean;
import com.daldetix.aimei.bean.UserInfoDataBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.AntiShake;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.OssServiceUtil;
import com.daldetix.aimei.utils.ProcessResultUtil;
import com.daldetix.aimei.utils.SingleOptionsPicker;
import com.daldetix.aimei.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑资料：头像、昵称、性别、所在地、生日；达人另有微信号/查看价格、私信价格、报价与风格
 */
public class MyInfoActivity extends BaseActivity implements OssServiceUtil.AliyunUploadCardImage {
    @BindView(R.id.m_avatar_img)
    CircleImageView mAvatarImg;
    @BindView(R.id.m_nicename_et)
    EditText mNicenameEt;
    @BindView(R.id.m_sex_tv)
    TextView mSexTv;
    @BindView(R.id.m_location_tv)
    TextView mLocationTv;
    @BindView(R.id.m_birthday_tv)
    TextView mBirthdayTv;
    @BindView(R.id.m_talent_line)
    LinearLayout mTalentLine;
    @BindView(R.id.m_wx_number_et)
    EditText mWxNumberEt;
    @BindView(R.id.m_wx_coin_et)
    EditText mWxCoinEt;
    @BindView(R.id.m_live_coin_et)
    EditText mLiveCoinEt;

    /**
     * Read from the intent in initData; initView prefills the form only when it is not null.
     */
    private UserInfoDataBean userInfoDataBean;
    private ProcessResultUtil processResultUtil;
    private OssServiceUtil ossServiceUtil;
    /**
     * URL sent on save: empty unless the profile already had one, and replaced by the uploaded URL
     * after a new pick.
     */
    private String avatar = "";
    /**
     * True from choosing an avatar until uploadSuccess; onPush refuses to save meanwhile.
     */
    private boolean avatarUploading = false;
    // 1 男 2 女
    private int sex;

    @Override
    public int initLayoutView() {
        return R.layout.activity_my_info;
    }

    @Override
    public void initData() {
        super.initData();
        userInfoDataBean = (UserInfoDataBean) getIntent().getExtras().getSerializable("userinfo");
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("编辑资料", true);
        processResultUtil = new ProcessResultUtil(this);
        ossServiceUtil = new OssServiceUtil();
        ossServiceUtil.init();
        ossServiceUtil.setAliyunUploadCardImage(this);
        // Hidden first, so the talent block appears only for customer_type 1.
        mTalentLine.setVisibility(View.GONE);
        if (userInfoDataBean != null) {
            avatar = userInfoDataBean.getAvatar();
            ImgLoader.displayHeard(this, avatar, mAvatarImg);
            mNicenameEt.setText(userInfoDataBean.getUser_nicename());
            sex = userInfoDataBean.getSex();
            // Any other sex value shows blank text but is still sent back unchanged on save.
            mSexTv.setText(sex == 1 ? "男" : sex == 2 ? "女" : "");
            mLocationTv.setText(userInfoDataBean.getLocation());
            mBirthdayTv.setText(userInfoDataBean.getBirthday());
            // The talent fields are filled even when the block stays hidden.
            mWxNumberEt.setText(userInfoDataBean.getWx_number());
            mWxCoinEt.setText(userInfoDataBean.getWx_coin());
            mLiveCoinEt.setText(userInfoDataBean.getLive_coin());
            //达人才有价格设置
            if (userInfoDataBean.getCustomer_type() == 1) {
                mTalentLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.m_avatar_img, R.id.m_sex_line, R.id.m_location_line, R.id.m_birthday_line, R.id.m_offer_line, R.id.m_style_line})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.m_avatar_img:
                // Request code 0 here is the one onActivityResult checks for.
                processResultUtil.pickImages(1, 0);
                break;
            case R.id.m_sex_line:
                List<String> sexList = Arrays.asList("男", "女");
                SingleOptionsPicker.openOptionsPicker(this, sexList, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The option index maps to the stored code: index 0 gives 1, index 1 gives
                        // 2.
                        sex = options1 + 1;
                        mSexTv.setText(sexList.get(options1));
                    }
                });
                break;
            case R.id.m_location_line:
                // The picker gets the location TextView itself; onPush saves whatever text it
                // holds.
                SingleOptionsPicker.openCityPicker(this, mLocationTv);
                break;
            case R.id.m_birthday_line:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The date is shown as year-month-day, such as 1995-06-01, and that text
                        // is what gets sent as the birthday.
                        mBirthdayTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    }
                }).build().show();
                break;
            //我的报价
            case R.id.m_offer_line:
                IntentUtils.startActivity(this, MyModelOfferActivity.class);
                break;
            //我的风格
            case R.id.m_style_line:
                IntentUtils.startActivity(this, AddModelStyleActivity.class);
                break;
        }
    }

    //保存
    @Override
    public void onPush() {
        String name = mNicenameEt.getText().toString().trim();
        // The nickname is trimmed first, so a name of only spaces counts as empty.
        if (name.isEmpty()) {
            ToastUtil.show("请输入昵称");
            return;
        }
        // Saving waits for the avatar upload; without this the previous avatar URL would be sent.
        if (avatarUploading) {
            ToastUtil.show("头像上传中，请稍候");
            return;
        }
        LoadingDialog.showLoading(this);
        // Argument order is name, avatar, sex, location, birthday, then the mWxCoinEt, mLiveCoinEt
        // and mWxNumberEt text; location and birthday are sent as displayed, the other text fields
        // trimmed.
        HttpManager.getInstance().setUserInfo(name, avatar, sex, mLocationTv.getText().toString(), mBirthdayTv.getText().toString(),
                mWxCoinEt.getText().toString().trim(), mLiveCoinEt.getText().toString().trim(), mWxNumberEt.getText().toString().trim(),
                new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                        LoadingDialog.disDialog();
                        ToastUtil.show(msg);
                        // On code 1 the message is posted as an EventBean and the screen closes;
                        // on failure it stays open after the toast.
                        if (code == 1) {
                            EventBus.getDefault().post(new EventBean(msg));
                            finish();
                        }
                    }
                });
    }

    @Override
    public void uploadSuccess(String imgUrl, int index) {
        // index is not used; this screen only starts avatar uploads, all with index 0.
        avatar = imgUrl;
        avatarUploading = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected image is used.
            String path = selectList.get(0).getRealPath();
            // The local file is previewed before the upload finishes.
            ImgLoader.displayHeard(this, path, mAvatarImg);
            avatarUploading = true;
            // The object name is a random UUID plus the current time in milliseconds and .png.
            ossServiceUtil.upCardFirst(UUID.randomUUID() + "" + Calendar.getInstance().getTimeInMillis() + ".png", path, 0);
        }
    }
}
