/*
 * Talent verification form that collects personal details, three identity photos and a set of work
 * images, then submits them. Photos are uploaded through OssServiceUtil as soon as they are
 * picked, and the two uploadSuccess overloads and uploadProgress write the results back into the
 * card URL fields and the adapter rows. The "code" extra chooses the mode: 1001 shows an approved
 * record read-only from the "bean" extra; 1002 loads the current data from the server and submits
 * through the update call with its id; any other value starts an empty form that is sent as a new
 * review. submit will not send until every card URL and every work image URL is filled in.
 */
package com.daldetix.aimei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.AddImageadapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.ModelItBean;
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.bean.TalentAuthenticationBean;
import com.daldetix.aimei.bean.UpImagerBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ActivityManager;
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

//达人认证:
public class TalentAuthenticationActivity extends BaseActivity implements OssServiceUtil.AliyunUploadCardImage, OssServiceUtil.AliyunUploadImage {
    @BindView(R.id.m_submint)
    RoundTextView mSubmint;
    @BindView(R.id.m_btm_line)
    LinearLayout mBtmLine;
    @BindView(R.id.m_name_et)
    EditText mNameEt;
    @BindView(R.id.m_birthday)
    TextView mBirthday;
    @BindView(R.id.m_birthday_line)
    RelativeLayout mBirthdayLine;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_model_type_tv)
    TextView mModelTypeTv;
    @BindView(R.id.m_model_type_line)
    RelativeLayout mModelTypeLine;
    @BindView(R.id.m_cm_et)
    EditText mCmEt;
    @BindView(R.id.m_kg_et)
    EditText mKgEt;
    @BindView(R.id.m_shoe_size_et)
    EditText mShoeSizeEt;
    @BindView(R.id.m_bust_et)
    EditText mBustEt;
    @BindView(R.id.m_the_waist_et)
    EditText mTheWaistEt;
    @BindView(R.id.m_hipline_et)
    EditText mHiplineEt;
    @BindView(R.id.m_hair_color_et)
    EditText mHairColorEt;
    @BindView(R.id.m_working_city_tv)
    TextView mWorkingCityTv;
    @BindView(R.id.m_working_line)
    RelativeLayout mWorkingLine;
    @BindView(R.id.m_userstatic_btn)
    SwitchCompat mUserstaticBtn;
    @BindView(R.id.m_work_recy)
    RecyclerView mWorkRecy;
    @BindView(R.id.m_card_z)
    ImageView mCardZ;
    @BindView(R.id.m_card_f)
    ImageView mCardF;
    @BindView(R.id.m_card_sc)
    ImageView mCardSc;
    @BindView(R.id.m_notes_et)
    EditText mNotesEt;
    @BindView(R.id.m_text_number)
    TextView mTextNumber;
    @BindView(R.id.m_agreen_img)
    ImageView mAgreenImg;
    @BindView(R.id.m_sex_man)
    RadioButton mSexMan;
    @BindView(R.id.m_sex_women)
    RadioButton mSexWomen;
    @BindView(R.id.m_radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.m_my_work_line)
    LinearLayout mMyWorkLine;
    @BindView(R.id.m_my_card_info_line)
    LinearLayout mMyCardInfoLine;

    /**
     * Toggled by the agreement image; submit refuses to send while it is false.
     */
    private boolean agreeCheck = false;
    /**
     * Opens the image picker; the request codes used (0 to 2 for the cards, 188 for work images)
     * come back in onActivityResult.
     */
    private ProcessResultUtil processResultUtil;
    private OssServiceUtil ossServiceUtil;
    private AddImageadapter addImageadapter;
    //上传中的作品图片，下标为上传时传入的position
    private final List<UpImagerBean> uploadItems = new ArrayList<>();
    /**
     * URLs of the three identity photos, filled by uploadSuccess for indexes 0, 1 and 2; all three
     * must be non-empty before submit sends anything.
     */
    private String cardZUrl = "";
    private String cardFUrl = "";
    private String cardScUrl = "";
    /**
     * Id of the chosen model type; empty until it is picked or loaded, and submit requires it.
     */
    private String type = "";
    /**
     * Record id, set only by showModel and sent only with the update call in mode 1002.
     */
    private String id;
    // 1001展示已通过的达人认证,1002是修改达人资料
    private int code;

    @Override
    public void initView() {
        super.initView();
        ActivityManager.getInstance().addActivity(this);
        setToolBar("达人认证", false);
        processResultUtil = new ProcessResultUtil(this);
        ossServiceUtil = new OssServiceUtil();
        ossServiceUtil.init();
        // This activity receives both the card upload callbacks and the work image callbacks.
        ossServiceUtil.setAliyunUploadCardImage(this);
        ossServiceUtil.setAliyunUploadImage(this);
        //作品图片，第一项为添加按钮
        List<UpImagerBean> imageBeans = new ArrayList<>();
        // A placeholder row at position 0 acts as the add button; real images start at position 1,
        // which the click handler and submit both rely on.
        imageBeans.add(new UpImagerBean("", "", ""));
        addImageadapter = new AddImageadapter();
        addImageadapter.setNewData(imageBeans);
        // Three columns; nested scrolling is turned off so the grid scrolls together with the page
        // around it.
        mWorkRecy.setLayoutManager(new GridLayoutManager(this, 3));
        mWorkRecy.setNestedScrollingEnabled(false);
        mWorkRecy.setAdapter(addImageadapter);
        Bundle bundle = getIntent().getExtras();
        // The code extra chooses the mode, and other values leave the form empty for a new
        // submission.
        code = bundle.getInt("code");
        if (code == 1001) {
            showData((TalentAuthenticationBean) bundle.getSerializable("bean"));
        } else if (code == 1002) {
            HttpManager.getInstance().getModelItData(new HttpEngine.OnResponseCallback<HttpResponse.getModelItData>() {
                @Override
                public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModelItData data) {
                    if (code != 1) {
                        ToastUtil.show(msg);
                        return;
                    }
                    // The fields stay empty until this response arrives.
                    showModel(data.getData());
                }
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mNotesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length as a counter such as "57/200"; the 200 is only
                // displayed here, not enforced.
                mTextNumber.setText(s.length() + "/200");
            }
        });
        addImageadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete is ignored on row 0 so the add button stays in place, and add works only
                // on row 0.
                if (view.getId() == R.id.m_delete && position != 0) {
                    adapter.remove(position);
                } else if (view.getId() == R.id.m_add_img && position == 0) {
                    // The 188 passed here comes back as requestCode in onActivityResult, which
                    // routes the picked files to the work image upload.
                    processResultUtil.pickImages(9, 188);
                }
            }
        });
    }

    /**
     * Shared by both modes. Sex "1" checks the man button and "2" the woman button; any other
     * value leaves both unchecked. The switch is on only for userstatic "1".
     */
    private void fill(TalentAuthenticationBean bean) {
        mNameEt.setText(bean.getUsrename());
        mBirthday.setText(bean.getBirthday());
        mPhoneEt.setText(bean.getMobile());
        mModelTypeTv.setText(bean.getType_name());
        mCmEt.setText(bean.getCm());
        mKgEt.setText(bean.getKg());
        mShoeSizeEt.setText(bean.getShoe_size());
        mBustEt.setText(bean.getBust());
        mTheWaistEt.setText(bean.getThe_waist());
        mHiplineEt.setText(bean.getHipline());
        mHairColorEt.setText(bean.getHair_color());
        mWorkingCityTv.setText(bean.getWorking_city());
        mUserstaticBtn.setChecked("1".equals(bean.getUserstatic()));
        mNotesEt.setText(bean.getNotes());
        if ("1".equals(bean.getSex())) {
            mSexMan.setChecked(true);
        } else if ("2".equals(bean.getSex())) {
            mSexWomen.setChecked(true);
        }
    }

    //通过获取的数据重新赋值
    private void showModel(ModelItBean data) {
        // id and type are kept so submit can send the update without the type being picked again.
        id = data.getId();
        type = data.getType();
        fill(data);
        List<ModelItBean.ImageBean> identity = data.getModel_identity();
        ImageView[] cards = {mCardZ, mCardF, mCardSc};
        // Bounded by both lengths, so extra server images are ignored and a shorter list leaves
        // the later slots empty; feeding each URL to uploadSuccess lets submit treat it as already
        // uploaded.
        for (int i = 0; i < identity.size() && i < cards.length; i++) {
            ImgLoader.display(this, identity.get(i).getImage_url(), cards[i]);
            uploadSuccess(identity.get(i).getImage_url(), i);
        }
        for (ModelItBean.ImageBean image : data.getModel_image()) {
            // Existing work images get their URL and progress 100 so submit accepts them; they are
            // not added to uploadItems, so no upload callback can reach them.
            UpImagerBean bean = new UpImagerBean(image.getImage_url(), image.getImage_url(), "image/png");
            bean.setProgress(100);
            addImageadapter.addData(bean);
        }
    }

    //已通过认证只展示资料，不能修改
    private void showData(TalentAuthenticationBean bean) {
        // Hides the card and work sections and disables the button and every input, so the click
        // handlers bound to those rows no longer fire. With a null bean only the locked, empty
        // form is shown.
        mMyCardInfoLine.setVisibility(View.GONE);
        mMyWorkLine.setVisibility(View.GONE);
        mSubmint.setText("审核通过");
        mSubmint.setEnabled(false);
        View[] inputs = {mNameEt, mBirthdayLine, mPhoneEt, mModelTypeLine, mCmEt, mKgEt, mShoeSizeEt, mBustEt, mTheWaistEt,
                mHiplineEt, mHairColorEt, mWorkingLine, mUserstaticBtn, mNotesEt, mSexMan, mSexWomen};
        for (View input : inputs) {
            input.setEnabled(false);
        }
        if (bean != null) {
            fill(bean);
        }
    }

    private String text(EditText et) {
        return et.getText().toString().trim();
    }

    @OnClick({R.id.m_submint, R.id.m_birthday_line, R.id.m_model_type_line, R.id.m_working_line, R.id.m_card_z, R.id.m_card_f, R.id.m_card_sc, R.id.m_agreen_img})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_agreen_img:
                // Flips the flag and swaps the icon to match.
                agreeCheck = !agreeCheck;
                mAgreenImg.setImageResource(agreeCheck ? R.mipmap.icon_agree_check : R.mipmap.icon_agree_uncheck);
                break;
            case R.id.m_submint:
                submit();
                break;
            case R.id.m_card_z:
                // The second argument, 0, 1 or 2, marks which card slot the picked photo belongs
                // to.
                processResultUtil.pickImages(1, 0);
                break;
            case R.id.m_card_f:
                processResultUtil.pickImages(1, 1);
                break;
            case R.id.m_card_sc:
                processResultUtil.pickImages(1, 2);
                break;
            case R.id.m_birthday_line:
                pickBirthday();
                break;
            case R.id.m_working_line:
                // The picker writes the chosen city straight into the text view, and submit reads
                // it back from there.
                SingleOptionsPicker.openCityPicker(this, mWorkingCityTv);
                break;
            case R.id.m_model_type_line:
                // The loading dialog stays up until the type list arrives.
                LoadingDialog.showLoading(this);
                HttpManager.getInstance().getModelTypeData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModleTypeData data) {
                        LoadingDialog.disDialog();
                        if (code != 1) {
                            showToast(msg);
                            return;
                        }
                        List<ModelTypeBean> typeList = data.getData();
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < typeList.size(); i++) {
                            list.add(typeList.get(i).getTitle());
                        }
                        SingleOptionsPicker.openOptionsPicker(TalentAuthenticationActivity.this, list, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // The label and the id are read from the same index, so the shown
                                // type and the stored type always agree.
                                mModelTypeTv.setText(typeList.get(options1).getTitle());
                                type = typeList.get(options1).getId();
                            }
                        });
                    }
                });
                break;
        }
    }

    private void pickBirthday() {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the date as a four-digit year, month and day joined by dashes.
                mBirthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        }).build().show();
    }

    private void submit() {
        String usrename = text(mNameEt);
        if (usrename.isEmpty()) {
            ToastUtil.show("请输入姓名");
            return;
        }
        // "1" for man, "2" for woman, empty when neither button is checked.
        String sex = mSexMan.isChecked() ? "1" : mSexWomen.isChecked() ? "2" : "";
        if (sex.isEmpty()) {
            ToastUtil.show("请选择性别");
            return;
        }
        String birthday = mBirthday.getText().toString().trim();
        if (birthday.isEmpty()) {
            ToastUtil.show("请选择出生日期");
            return;
        }
        String mobile = text(mPhoneEt);
        if (mobile.isEmpty()) {
            ToastUtil.show(WordUtil.getString(R.string.enter_phone_et));
            return;
        }
        if (!RegularUtils.isMobileNO(mobile)) {
            ToastUtil.show(WordUtil.getString(R.string.login_phone_et));
            return;
        }
        if (type.isEmpty()) {
            ToastUtil.show("请选择模特类型");
            return;
        }
        // Only height and weight are required; the other measurements may be sent empty.
        if (text(mCmEt).isEmpty() || text(mKgEt).isEmpty()) {
            ToastUtil.show("请输入身高体重");
            return;
        }
        String workingCity = mWorkingCityTv.getText().toString().trim();
        if (workingCity.isEmpty()) {
            ToastUtil.show("请选择工作城市");
            return;
        }
        if (cardZUrl.isEmpty() || cardFUrl.isEmpty() || cardScUrl.isEmpty()) {
            ToastUtil.show(WordUtil.getString(R.string.imageidentity));
            return;
        }
        //多张图片拼接
        String imageidentity = cardZUrl + "," + cardFUrl + "," + cardScUrl;
        List<UpImagerBean> list = addImageadapter.getData();
        // A size below 2 means only the add button row is present.
        if (list.size() < 2) {
            ToastUtil.show("请上传作品图片");
            return;
        }
        StringBuilder image = new StringBuilder();
        // Starts at 1 to skip the add button. Any row with an empty URL, such as an upload still
        // running, stops the submit. A comma goes before every URL but the first, so rows [add, x,
        // y] give "x,y".
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).getImageUrl().isEmpty()) {
                ToastUtil.show(WordUtil.getString(R.string.push_no_img));
                return;
            }
            image.append(i == 1 ? "" : ",").append(list.get(i).getImageUrl());
        }
        // The agreement is checked last, so every field prompt is shown before this one.
        if (!agreeCheck) {
            ToastUtil.show(WordUtil.getString(R.string.talent_agree));
            return;
        }
        String userstatic = mUserstaticBtn.isChecked() ? "1" : "0";
        // One callback serves both calls: it closes the loading dialog, shows the message and
        // finishes only on code 1.
        HttpEngine.OnResponseCallback<HttpResponse.StringsArray> callback = new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                LoadingDialog.disDialog();
                ToastUtil.show(msg);
                if (code == 1) {
                    finish();
                }
            }
        };
        LoadingDialog.showLoading(this);
        // Mode 1002 updates the record with id; any other mode creates a new review. The arguments
        // match except for the trailing id.
        if (code == 1002) {
            HttpManager.getInstance().getModel_revie_upData(usrename, birthday, mobile, type, text(mCmEt), text(mKgEt), text(mShoeSizeEt),
                    text(mTheWaistEt), text(mHiplineEt), text(mBustEt), text(mHairColorEt), workingCity, userstatic,
                    mNotesEt.getText().toString(), image.toString(), imageidentity, sex, id, callback);
        } else {
            HttpManager.getInstance().getModel_review(usrename, birthday, mobile, type, text(mCmEt), text(mKgEt), text(mShoeSizeEt),
                    text(mTheWaistEt), text(mHiplineEt), text(mBustEt), text(mHairColorEt), workingCity, userstatic,
                    mNotesEt.getText().toString(), image.toString(), imageidentity, sex, callback);
        }
    }

    //身份证照片上传完成，index与选择时的requestCode相同
    @Override
    public void uploadSuccess(String imgUrl, int index) {
        // Called by the card upload and by showModel; an index outside 0 to 2 changes nothing.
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
        }
    }

    //作品图片上传完成
    @Override
    public void uploadSuccess(int position, String imgUrl) {
        // position is a token into uploadItems, mapped to the row's current index because
        // deletions shift rows; -1 means the row was removed, and the result is dropped.
        int index = indexOfUpload(position);
        if (index >= 0) {
            addImageadapter.getItem(index).setImageUrl(imgUrl);
            addImageadapter.notifyItemChanged(index);
        }
    }

    @Override
    public void uploadProgress(int position, int progress) {
        int index = indexOfUpload(position);
        if (index >= 0) {
            addImageadapter.getItem(index).setProgress(progress);
            addImageadapter.notifyItemChanged(index);
        }
    }

    /**
     * Compares by reference, not equals, so two rows with the same paths are still told apart.
     * E.g. with uploadItems [A, B] and rows [add, B] after A is deleted, token 1 gives index 1 and
     * token 0 gives -1.
     */
    private int indexOfUpload(int token) {
        if (token < 0 || token >= uploadItems.size()) {
            return -1;
        }
        UpImagerBean bean = uploadItems.get(token);
        List<UpImagerBean> data = addImageadapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == bean) {
                return i;
            }
        }
        return -1;
    }

    /**
     * No video upload is started from this screen, so there is nothing to handle here.
     */
    @Override
    public void uploadVideoFirstSuccess(String imgUrl) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (requestCode == 188) {
            for (LocalMedia media : selectList) {
                // The row starts with the local path and an empty URL; the URL is set when its
                // upload finishes. Its token is its index in uploadItems, which is size minus 1
                // right after the add.
                UpImagerBean bean = new UpImagerBean(media.getRealPath(), "", media.getMimeType());
                addImageadapter.addData(bean);
                uploadItems.add(bean);
                ossServiceUtil.upImage(getFileName() + ".png", media.getRealPath(), uploadItems.size() - 1);
            }
            return;
        }
        ImageView[] cards = {mCardZ, mCardF, mCardSc};
        // Request codes 0, 1 and 2 map to the three card views, and only the first selected file
        // is used.
        if (requestCode < cards.length) {
            ImgLoader.display(this, selectList.get(0).getRealPath(), cards[requestCode]);
            // requestCode is passed as the index, so uploadSuccess(url, index) later fills the
            // matching card URL.
            ossServiceUtil.upCardFirst(getFileName() + ".png", selectList.get(0).getRealPath(), requestCode);
        }
    }

    public String getFileName() {
        long tick = Calendar.getInstance().getTimeInMillis();
        // A random UUID followed by the current time in milliseconds, so each upload gets a
        // different object name.
        return UUID.randomUUID() + "" + tick;
    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_talent_authentication;
    }
}
