/*
 * Screen that collects the details of a posting and submits them. Pickers fill the city, start
 * date, end date and sex fields. A separate screen, started for a result, supplies the selected
 * types, which come back through onActivityResult into checkData. On submit the inputs are read
 * into string fields and checked one after another, with a toast and an early return on the first
 * failure, and then sent in one HttpManager request; response code 1 closes the screen. The end
 * date picker needs the start date chosen first, because its lower bound comes from start.
 */
package com.daldetix.aimei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.CityDataBean;
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.bean.WorkTypeBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.CityUtils;
import com.daldetix.aimei.utils.EditTextScollerWorkaround;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.RegularUtils;
import com.daldetix.aimei.utils.SingleOptionsPicker;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.WordUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 企业发布页面
 */
public class EnterPushActivity extends BaseActivity {

    @BindView(R.id.m_enterprise_name_et)
    EditText mEnterpriseNameEt;
    @BindView(R.id.m_address_tv)
    TextView mAddressTv;
    @BindView(R.id.m_start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.m_end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.m_duration_et)
    EditText mDurationEt;
    @BindView(R.id.m_pid_type)
    TextView mPidType;
    @BindView(R.id.m_sex_tv)
    TextView mSexTv;
    @BindView(R.id.m_money_et)
    EditText mMoneyEt;
    @BindView(R.id.m_enterprise_phone_et)
    EditText mEnterPhoneEt;
    @BindView(R.id.m_num_et)
    EditText mNumEt;
    @BindView(R.id.m_describe_et)
    EditText mDescribeEt;
    @BindView(R.id.m_submint)
    RoundTextView mSubmint;
    @BindView(R.id.m_btm_line)
    LinearLayout mBtmLine;
    @BindView(R.id.m_travel_et)
    EditText mTravelEt;

    @BindView(R.id.m_start_time_line)
    LinearLayout mStartTimeLine;
    @BindView(R.id.m_end_time_line)
    LinearLayout mEndTimeLine;
    @BindView(R.id.m_work_type_line)
    RelativeLayout mWorkTypeLine;

    /**
     * Holds whichever date picker was opened last; each click builds a fresh one.
     */
    private TimePickerView pvTime;
    /**
     * Holds the id of the chosen sex option as text. It stays empty until the picker is used, and
     * the submit check relies on that.
     */
    private String sex = "";
    /**
     * These strings start empty and are overwritten from the inputs on each submit before being
     * sent.
     */
    private String duration = "";
    private String starttime = "";
    private String money = "";
    private String endtime = "";
    private String num = "";
    private String title = "";
    private String address = "";
    private String phone = "";
    private String describe = "";
    private String pid = "";
    private String travel = "";
    /**
     * Selected types returned by the type screen. This is null until a result arrives, and both
     * null and an empty list block submission.
     */
    private List<ModelTypeBean> checkData;
    /**
     * Loaded once in initView; if it is null, tapping the city row does nothing.
     */
    private List<CityDataBean> cityData;
    /**
     * Set only when a start date is picked, and used as the earliest selectable end date.
     */
    private Date start;
    @Override
    public int initLayoutView() {
        return R.layout.activity_enter_push;
    }

    @Override
    public void initView() {
        super.initView();
        EditTextScollerWorkaround.assistActivity(this, mBtmLine);
        setToolBar("\u4f01\u4e1a\u901a\u544a\u53d1\u5e03", false);
         // Reads the city data once so every click on the city row reuses the same list.
         cityData = new CityUtils().getCityData(this);
    }

    /**
     * Binds these six ids to this method; any other id falls through the switch with no action.
     */
    @OnClick({R.id.m_work_city_line, R.id.m_start_time_line, R.id.m_end_time_line, R.id.m_sex_line, R.id.m_work_type_line, R.id.m_submint})
    @Override
    public void onClick(View view) {
        // Base class handling runs before the per-view cases.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_work_city_line:
                if (cityData != null) {
                    // Builds parallel lists: options1Items holds one province per entry, and
                    // citiesStringList at the same index holds that province's city names. For
                    // example, province index 2 with three cities gives a three-name list at index
                    // 2.
                    List<String> options1Items = new ArrayList<>();
                    List<List<String>> citiesStringList = new ArrayList<>();
                    for (int i = 0; i < cityData.size(); i++) {
                        options1Items.add(cityData.get(i).getProvince());
                        List<String> array = new ArrayList<>();
                        for (int j = 0; j < cityData.get(i).getCities().size(); j++) {
                            array.add(cityData.get(i).getCities().get(j).getCity());
                        }
                        citiesStringList.add(array);
                    }
                    SingleOptionsPicker.openCityPicker(EnterPushActivity.this, options1Items, citiesStringList, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // Only the city name is shown, looked up by the province and city
                            // indexes; the province itself is not kept.
                            mAddressTv.setText(citiesStringList.get(options1).get(option2));
                        }
                    });
                }


                break;
            case R.id.m_start_time_line:
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Keeps the raw Date so the end picker can use it as its lower bound.
                        start=date;
                        mStartTimeTv.setText(getTime(date));
                    }
                }).build();
                pvTime.show();
                break;
            case R.id.m_end_time_line:
                // Text still equal to this fixed literal means no start date has been picked. In
                // that case start would be null and could not bound the end picker, so the method
                // returns first.
                if (mStartTimeTv.getText().toString().equals("\u5f00\u59cb\u65f6\u95f4")) {
                    ToastUtil.show("\u8bf7\u8bbe\u7f6e\u5f00\u59cb\u65f6\u95f4");
                    return;
                }
                // the end date cannot be earlier than the chosen start date
               Calendar  start= Calendar.getInstance();
                // this.start is needed because the local Calendar named start hides the Date
                // field.
                start.setTime(this.start);
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mEndTimeTv.setText(getTime(date));
                    }
                }).setRangDate(start,null)
                        .build();
                pvTime.show();
                break;
            case R.id.m_sex_line:
                // Options are built in a fixed order with ids 0, 1 and 2, so the picker's index is
                // the same position in both workTypeBeanList and list.
                List<WorkTypeBean> workTypeBeanList = new ArrayList<>();
                WorkTypeBean workTypeBean = new WorkTypeBean();
                workTypeBean.setId(0);
                workTypeBean.setTitle("\u4e0d\u9650");
                workTypeBeanList.add(workTypeBean);
                workTypeBean = new WorkTypeBean();
                workTypeBean.setId(1);
                workTypeBean.setTitle("\u7537");
                workTypeBeanList.add(workTypeBean);
                workTypeBean = new WorkTypeBean();
                workTypeBean.setId(2);
                workTypeBean.setTitle("\u5973");
                workTypeBeanList.add(workTypeBean);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < workTypeBeanList.size(); i++) {
                    list.add(workTypeBeanList.get(i).getTitle());
                }
                SingleOptionsPicker.openOptionsPicker(EnterPushActivity.this, list, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Stores the id, not the title, as text: picking the third entry sets sex
                        // to "2".
                        sex = workTypeBeanList.get(options1).getId()+"";
                        mSexTv.setText(list.get(options1));
                    }
                });

                break;
            case R.id.m_work_type_line:
                Bundle bundle = new Bundle();
                if (checkData != null) {
                    // Passes the current selection to the type screen under the key that
                    // onActivityResult reads back; it is left out when nothing has been returned
                    // yet.
                    bundle.putSerializable("checkData", (Serializable) checkData);
                }
                // Request code 2 must match the check in onActivityResult.
                IntentUtils.startActivityForResult(this, WorkTypeActivity.class, bundle, 2);
                break;
            case R.id.m_submint:
                // Checks run in a fixed order and stop at the first failure, so each tap shows one
                // toast and no request is sent until every check passes.
                title = mEnterpriseNameEt.getText().toString().trim();
                if (title.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_name_et));
                    return;
                }
                if (checkData == null) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_type_tv));
                    return;
                } else if (checkData.size() == 0) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_type_tv));
                    return;
                }
                // Reset before joining so a repeated submit does not append to the earlier result.
                pid = "";
                // Joins the ids with a comma after each one: ids 3 and 7 give "3,7,".
                for (int i = 0; i < checkData.size(); i++) {
                    if (i < checkData.size()) {
                        if (pid.equals("")) {
                            pid = pid + checkData.get(i).getId() + ",";
                        } else {
                            pid = pid + checkData.get(i).getId() + ",";
                        }
                    } else {
                        pid = pid + checkData.get(i).getId();
                    }
                }
                // The start and end dates count as set once their text differs from the fixed
                // literals it is compared with.
                starttime = mStartTimeTv.getText().toString().trim();
                if (starttime.equals("\u5f00\u59cb\u65f6\u95f4")) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_starttime));
                    return;
                }
                endtime = mEndTimeTv.getText().toString().trim();
                if (endtime.equals("\u7ed3\u675f\u65f6\u95f4")) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_endtime));
                    return;
                }
                phone = mEnterPhoneEt.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_phone_et));
                    return;
                }
                // A non-empty phone must also pass RegularUtils.isMobileNO; a failure here shows
                // the login screen's message.
                if (!RegularUtils.isMobileNO(phone)) {
                    ToastUtil.show(WordUtil.getString(R.string.login_phone_et));
                    return;
                }
                duration = mDurationEt.getText().toString().trim();
                if (duration.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_duration_et));
                    return;
                }
                num = mNumEt.getText().toString().trim();
                if (num.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_model_num_tv));
                    return;
                }
                // sex comes from the picker, not from a text field, so an empty value means no
                // option was picked.
                if (sex.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_sex_tv));
                    return;
                }
                money = mMoneyEt.getText().toString().trim();
                if (money.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_money));
                    return;
                }
                travel = mTravelEt.getText().toString().trim();
                if (travel.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_travel));
                    return;
                }
                address = mAddressTv.getText().toString().trim();
                if (address.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.enterpush_address));
                    return;
                }
                // The description is the one value sent without an emptiness check.
                describe = mDescribeEt.getText().toString().trim();
                // Sends all twelve values, whose order must match setEnterPush's parameters.
                HttpManager.getInstance().setEnterPush(starttime, money, endtime, duration, num, title, sex, address, phone, describe, pid, travel, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.StringsArray data) {
                        // Code 1 shows the server message and closes the screen; any other code
                        // shows the message and keeps the inputs for another try.
                        if (code != 1) {
                            ToastUtil.show(message);
                        } else {
                            ToastUtil.show(message);
                            finish();
                        }
                    }
                });
                break;
        }
    }

    private String getTime(Date date) {
        // Formats as year-month-day with zero padding, so month 3 and day 5 appear as 03 and 05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2 with result code 10 are taken; any other result leaves
        // checkData unchanged.
        if (requestCode == 2 && resultCode == 10) {
            // Replaces the whole selection with the list sent back under the checkData key.
            checkData = (List<ModelTypeBean>) data.getExtras().getSerializable("checkData");
        }
    }
}
