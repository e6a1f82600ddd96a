/*
 * An enterprise certification form that runs in one of three modes, chosen by the integer "code"
 * extra. With 1001 it shows an approved record read-only, with 1002 it loads the user's existing
 * record for editing, and with any other value it starts empty for a new application. Four images
 * are picked with PictureSelector, previewed from the local file and uploaded through
 * OssServiceUtil, which reports each remote URL back via uploadSuccess under an index 0 to 3. The
 * submit click checks every field, joins the three identity URLs and sends the form to the review
 * endpoint, or to the update endpoint in mode 1002.
 */
package com.daldetix.aimei.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.EnterPriseAdoptBean;
import com.daldetix.aimei.bean.EnterpriseModelItBean;
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ActivityManager;
import com.daldetix.aimei.utils.GlideEngine;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.utils.OssServiceUtil;
import com.daldetix.aimei.utils.ProcessResultUtil;
import com.daldetix.aimei.utils.RegularUtils;
import com.daldetix.aimei.utils.SingleOptionsPicker;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.WordUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

//企业认证:
public class EnterPriseCertificationActivity extends BaseActivity implements OssServiceUtil.AliyunUploadCardImage {
    /**
     * Clicks on this row, not on mSubmint, run the submit checks in onClick.
     */
    @BindView(R.id.m_btm_line)
    LinearLayout mBtmLine;
    @BindView(R.id.m_text_number)
    TextView mTextNumber;
    @BindView(R.id.m_business_licese_line)
    LinearLayout mBusinessLiceseLine;
    @BindView(R.id.m_enterprise_name_et)
    EditText mEnterpriseNameEt;
    @BindView(R.id.m_type_tv)
    TextView mTypeTv;
    @BindView(R.id.m_type_tv_line)
    RelativeLayout mTypeTvLine;
    @BindView(R.id.m_mobile_et)
    EditText mMobileEt;
    @BindView(R.id.m_enterprise_business_et)
    EditText mEnterpriseBusinessEt;
    @BindView(R.id.m_establishtime_tv)
    TextView mEstablishtimeTv;
    @BindView(R.id.m_establishtime_line)
    RelativeLayout mEstablishtimeLine;
    @BindView(R.id.m_notes_et)
    EditText mNotesEt;
    @BindView(R.id.m_my_card_info_line)
    LinearLayout mMyCardInfoLine;
    @BindView(R.id.m_card_z)
    ImageView mCardZ;
    @BindView(R.id.m_card_f)
    ImageView mCardF;
    @BindView(R.id.m_card_sc)
    ImageView mCardSc;
    @BindView(R.id.m_card_business)
    ImageView mCardBusiness;
    @BindView(R.id.m_agreen_img)
    ImageView mAgreenImg;
    @BindView(R.id.m_submint)
    RoundTextView mSubmint;

    /**
     * Toggled only by the agreement image; while it is false, submission stops at the last check.
     */
    private boolean agreeCheck = false;
    private ProcessResultUtil processResultUtil;
    private OssServiceUtil ossServiceUtil;
    /**
     * The four URL fields start empty so that the isEmpty checks in submit reject the form until
     * uploadSuccess or showModel fills them.
     */
    private String cardZUrl = "";
    private String cardFUrl = "";
    private String cardScUrl = "";
    private String imageUrl = "";
    private String usrename;
    /**
     * Holds the server id of the chosen type, not its title; it is sent in both requests, while
     * typeName is only checked for emptiness.
     */
    private String type = "";
    private String mobile;
    private String typeName;
    private String nature;
    private String establishtime;
    /**
     * Built at submit time as the three identity URLs joined by commas.
     */
    private String imageidentity = "";
    private String image;
    private String notes;
    /**
     * Record id filled only by showModel; it is sent only in the mode 1002 update request.
     */
    private String id;
    // 1001展示已通过的企业认证,1002是修改企业资料
    private int code;

    @Override
    public void initView() {
        // Registers the screen and wires the uploader with this activity as its callback before
        // any image can be picked, so uploadSuccess always has a receiver.
        super.initView();
        ActivityManager.getInstance().addActivity(this);
        setToolBar("申请认证", false);
        processResultUtil = new ProcessResultUtil(this);
        ossServiceUtil = new OssServiceUtil();
        ossServiceUtil.init();
        ossServiceUtil.setAliyunUploadCardImage(this);
        // The launching intent must carry extras; if "code" is absent, getInt returns 0, so
        // neither branch runs and the form behaves as a new application.
        Bundle bundle = getIntent().getExtras();
        code = bundle.getInt("code");
        if (code == 1001) {
            EnterPriseAdoptBean bean = (EnterPriseAdoptBean) bundle.getSerializable("bean");
            showData(bean);
        } else if (code == 1002) {
            // Asynchronous fetch; inside the callback the parameter code shadows the field and
            // means the server status, where 1 is success.
            HttpManager.getInstance().getEnterpriseModelItData(new HttpEngine.OnResponseCallback<HttpResponse.getEnterpriseModelItData>() {
                @Override
                public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getEnterpriseModelItData data) {
                    if (code != 1) {
                        ToastUtil.show(msg);
                        return;
                    }
                    // The form is filled only on status 1; otherwise msg is toasted and the fields
                    // stay empty.
                    showModel(data.getData());
                }
            });
        }


    }

    //通过获取的数据重新赋值
    private void showModel(EnterpriseModelItBean data) {
             // Copies the server record into both the views and the backing fields, so
             // resubmitting without changes passes validation. model_identity must hold at least
             // three entries, read in order 0, 1, 2 into the cardZ, cardF and cardSc slots, and
             // model_image at least one; fewer entries make get throw.
             id = data.getId();
        mEnterpriseNameEt.setText(data.getUsrename());
        mTypeTv.setText(data.getType_name());
        // Restores the type id, so submitting without reopening the type picker sends the existing
        // type.
        type = data.getType();
        mMobileEt.setText(data.getMobile());
        mEnterpriseBusinessEt.setText(data.getNature());
        mEstablishtimeTv.setText(data.getEstablishtime());
        mNotesEt.setText(data.getNotes());
        cardZUrl = data.getModel_identity().get(0).getImage_url();
        ImgLoader.display(this, cardZUrl, mCardZ);
        cardFUrl = data.getModel_identity().get(1).getImage_url();
        ImgLoader.display(this, cardFUrl, mCardF);
        cardScUrl = data.getModel_identity().get(2).getImage_url();
        ImgLoader.display(this, cardScUrl, mCardSc);
        imageUrl = data.getModel_image().get(0).getImage_url();
        ImgLoader.display(this, imageUrl, mCardBusiness);
    }

    private void showData(EnterPriseAdoptBean bean) {
        // Read-only mode: hides both image sections and disables the inputs and the type and time
        // rows. A disabled view does not deliver clicks, so the pickers cannot open. The URL
        // fields stay empty here.
        mMyCardInfoLine.setVisibility(View.GONE);
        mBusinessLiceseLine.setVisibility(View.GONE);
        mSubmint.setText("审核通过");
        mSubmint.setEnabled(false);
        mEnterpriseNameEt.setEnabled(false);
        mTypeTvLine.setEnabled(false);
        mMobileEt.setEnabled(false);
        mEnterpriseBusinessEt.setEnabled(false);
        mEstablishtimeLine.setEnabled(false);
        mNotesEt.setEnabled(false);
        mEnterpriseNameEt.setText(bean.getUsrename());
        mTypeTv.setText(bean.getType_name());
        mMobileEt.setText(bean.getMobile());
        mEnterpriseBusinessEt.setText(bean.getNature());
        mEstablishtimeTv.setText(bean.getEstablishtime());
        mNotesEt.setText(bean.getNotes());
    }

    @OnClick({R.id.m_card_z, R.id.m_card_f, R.id.m_card_sc, R.id.m_establishtime_line, R.id.m_type_tv_line, R.id.m_btm_line, R.id.m_card_business, R.id.m_agreen_img})
    @Override
    public void onClick(View view) {
        // ButterKnife routes the eight ids listed in @OnClick here; any other id falls through the
        // switch with no effect.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_agreen_img:
                // The icon and the flag always change together, so the checkbox state shown
                // matches what submit checks.
                if (!agreeCheck) {
                    mAgreenImg.setImageResource(R.mipmap.icon_agree_check);
                    agreeCheck = true;
                } else {
                    mAgreenImg.setImageResource(R.mipmap.icon_agree_uncheck);
                    agreeCheck = false;
                }
                break;
            case R.id.m_btm_line:
                // Checks run in a fixed order: name, type, mobile present, mobile format, business
                // nature, establish time, the three identity images, the licence image, then
                // agreement. The first failure toasts and returns, so nothing is sent. Each field
                // is stored as it passes.
                usrename = mEnterpriseNameEt.getText().toString().trim();
                if (usrename.isEmpty()) {
                    ToastUtil.show(R.string.enter_name_et);
                    return;
                }
                // Checks the displayed type title rather than the type id, so a title shown by
                // showData or showModel satisfies this step.
                typeName = mTypeTv.getText().toString().trim();
                if (typeName.isEmpty()) {
                    ToastUtil.show(R.string.enter_type_tv);
                    return;
                }
                mobile = mMobileEt.getText().toString().trim();
                if (mobile.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enter_phone_et));
                    return;
                }
                if (!RegularUtils.isMobileNO(mobile)) {
                    ToastUtil.show(WordUtil.getString(R.string.login_phone_et));
                    return;
                }
                nature = mEnterpriseBusinessEt.getText().toString().trim();
                if (nature.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enter_nature_tv));
                    return;
                }
                establishtime = mEstablishtimeTv.getText().toString().trim();
                if (establishtime.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enter_establishtime_et));
                    return;
                }
                // These test the uploaded URLs, not the previews; an image still uploading shows
                // on screen but fails here.
                if (cardZUrl.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.imageidentity));
                    return;
                }
                if (cardFUrl.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.imageidentity));
                    return;
                }
                if (cardScUrl.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.imageidentity));
                    return;
                }

                //多张图片拼接
                imageidentity = cardZUrl + "," + cardFUrl + "," + cardScUrl;
                if (imageUrl.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enter_image));
                    return;
                }
                image = imageUrl;
                // Notes are optional, are not trimmed and may be empty.
                notes = mNotesEt.getText().toString();
                if (!agreeCheck) {
                    ToastUtil.show(WordUtil.getString(R.string.talent_agree));
                    return;
                }
                // Only mode 1002 calls the update endpoint and sends id; every other mode calls
                // the review endpoint.
                if (code == 1002) {
                    HttpManager.getInstance().getEnterpriseModel_revie_upData(usrename, mobile, type, notes, image, imageidentity, nature, establishtime,id, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                        @Override
                        public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                            // Here code is the response status; on 1 the message is shown and the
                            // screen closes, otherwise only the message is shown.
                            if (code != 1) {
                                ToastUtil.show(msg);
                                return;
                            }
                            ToastUtil.show(msg);
                            finish();

                        }
                    });
                } else {
                    // New application request with the same fields, minus id.
                    HttpManager.getInstance().getEnterpriseModel_review(usrename, mobile, type, notes, image, imageidentity, nature, establishtime, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                        @Override
                        public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                            // On code 1000 msg is shown and the screen closes; any other code
                            // except 1 shows msg and keeps the entered data on screen.
                            if (code == 1000) {
                                ToastUtil.show(msg);
                                finish();
                                return;
                            }
                            if (code != 1) {
                                ToastUtil.show(msg);
                                return;
                            }
                            ToastUtil.show(msg);
                            finish();

                        }
                    });
                }

                break;
            case R.id.m_card_z:
                // Storage permissions are requested first and the gallery opens only from the
                // granted callback. One image is selected, compressed synchronously, and returned
                // to onActivityResult with request code 0, which is also the upload index for
                // cardZUrl.
                processResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(EnterPriseCertificationActivity.this)
                                .openGallery(PictureMimeType.ofImage()) // 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxVideoSelectNum(1)
                                .maxSelectNum(1)// 最大图片选择数量
                                .compress(true) // 是否压缩 true or false
                                .synOrAsy(true) //同步true或异步false 压缩
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .forResult(0); //结果回调onActivityResult code
                    }
                });
                break;
            case R.id.m_card_f:
                // Same flow as above with request code 1, which maps to mCardF and cardFUrl.
                processResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(EnterPriseCertificationActivity.this)
                                .openGallery(PictureMimeType.ofImage()) // 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxVideoSelectNum(1)
                                .maxSelectNum(1)
                                .compress(true) // 是否压缩 true or false
                                .synOrAsy(true) //同步true或异步false 压缩
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .forResult(1); //结果回调onActivityResult code
                    }
                });

                break;
            case R.id.m_card_sc:
                // Same flow with request code 2, which maps to mCardSc and cardScUrl.
                processResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(EnterPriseCertificationActivity.this)
                                .openGallery(PictureMimeType.ofImage()) // 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxSelectNum(1)
                                .compress(true) // 是否压缩 true or false
                                .synOrAsy(true) //同步true或异步false 压缩
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .forResult(2); //结果回调onActivityResult code
                    }
                });

                break;
            case R.id.m_card_business:
                // Same flow with request code 3, which maps to mCardBusiness and imageUrl.
                processResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                    @Override
                    public void run() {
                        PictureSelector.create(EnterPriseCertificationActivity.this)
                                .openGallery(PictureMimeType.ofImage()) // 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxSelectNum(1)// 最大图片选择数量
                                .compress(true) // 是否压缩 true or false
                                .synOrAsy(true) //同步true或异步false 压缩
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .forResult(3); //结果回调onActivityResult code
                    }
                });

                break;
            case R.id.m_establishtime_line:
                // The picked date is formatted by getTime and written only to the text view;
                // submit later reads it back from there.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        mEstablishtimeTv.setText(getTime(date));
                    }
                }).build();
                pvTime.show();
                break;
            case R.id.m_type_tv_line:
                // The loading dialog is dismissed first thing in the callback, before the status
                // check, so it closes on failure as well.
                LoadingDialog.showLoading(this);
                HttpManager.getInstance().getEnterpriseModelTypeData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {

                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModleTypeData data) {
                        LoadingDialog.disDialog();
                        if (!(code == 1)) {
                            showToast(msg);
                            return;
                        }
                        // The titles list is built in the same order as typeList, so the index the
                        // picker returns selects the matching bean.
                        List<ModelTypeBean> typeList = data.getData();
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < typeList.size(); i++) {
                            list.add(typeList.get(i).getTitle());
                        }
                        SingleOptionsPicker.openOptionsPicker(EnterPriseCertificationActivity.this, list, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                            @Override
                            public void onOptionsSelect(int timeOption, int options2, int options3, View v) {
                                // For example, choosing the second option (index 1) shows
                                // typeList.get(1)'s title and stores its id in type.
                                mTypeTv.setText(typeList.get(timeOption).getTitle());
                                type = typeList.get(timeOption).getId();
                            }
                        });
                    }
                });

                break;
        }
    }

    private String getTime(Date date) {
        // A new formatter is built on each call with the default locale, producing year-month-day
        // with zero padding.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void uploadSuccess(String imgUrl, int index) {
        // The index is the third argument given to upCardFirst in onActivityResult. Values 0 to 3
        // fill the matching slot, and any other value is ignored.
        switch (index) {
            case 0:
                cardZUrl = imgUrl;
                break;
            case 1:
                cardFUrl = imgUrl;
                break;
            case 2:
                cardScUrl = imgUrl;
                break;
            case 3:
                imageUrl = imgUrl;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, so the earlier preview and URL stay as they were.
        if (resultCode == RESULT_OK) {

            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                case 0:
                    //图片
                    ImgLoader.display(this, selectList.get(0).getRealPath(), mCardZ);
                    // Every upload gets a ".png" name whatever the image's real format, and the
                    // last argument tells uploadSuccess which slot to fill.
                    ossServiceUtil.upCardFirst(getFileName() + ".png", selectList.get(0).getRealPath(), 0);
                    break;
                case 1:
                    //图片
                    ImgLoader.display(this, selectList.get(0).getRealPath(), mCardF);
                    ossServiceUtil.upCardFirst(getFileName() + ".png", selectList.get(0).getRealPath(), 1);
                    break;
                case 2:
                    //图片
                    ImgLoader.display(this, selectList.get(0).getRealPath(), mCardSc);
                    ossServiceUtil.upCardFirst(getFileName() + ".png", selectList.get(0).getRealPath(), 2);
                    break;
                case 3:
                    //图片
                    ImgLoader.display(this, selectList.get(0).getRealPath(), mCardBusiness);
                    ossServiceUtil.upCardFirst(getFileName() + ".png", selectList.get(0).getRealPath(), 3);
                    break;
            }
        }
    }

    public String getFileName() {
        // The name is the UUID's text followed directly by the current epoch milliseconds, with no
        // separator, giving a different name for each pick.
        long tick = Calendar.getInstance().getTimeInMillis();
        return UUID.randomUUID() + "" + tick;
    }

    @Override
    public int initLayoutView() {
        // Layout whose view ids the @BindView fields above are bound to.
        return R.layout.activity_enter_prise_certification;
    }
}
