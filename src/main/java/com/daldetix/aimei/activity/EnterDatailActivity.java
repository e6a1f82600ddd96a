/*
 * Shows the details of one announcement passed in through the launching Intent. initData reads a
 * serialized EnterHomeDataBean.DataBean stored under the key "bean". initView sets the toolbar and
 * calls loadata, which writes the bean's title, date range, duration, headcount, sex, pay, travel,
 * address and description into the bound text views. loadata also fills a wrapping flexbox list
 * with the titles of the bean's pidtitle entries, and getTime turns the timestamp strings into day
 * dates.
 */
package com.daldetix.aimei.activity;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.ModelFlexboxAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.EnterHomeDataBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EnterDatailActivity extends BaseActivity {

    @BindView(R.id.m_dataline_tv)
    TextView mDatalineTv;
    @BindView(R.id.m_duration_tv)
    TextView mDurationTv;
    @BindView(R.id.m_people_number_tv)
    TextView mPeopleNumberTv;
    @BindView(R.id.m_sex_tv)
    TextView mSexTv;
    @BindView(R.id.m_money_tv)
    TextView mMoneyTv;
    @BindView(R.id.m_travel_tv)
    TextView mTravelTv;
    @BindView(R.id.m_address_tv)
    TextView mAddressTv;
    @BindView(R.id.m_style_list)
    RecyclerView mStyleList;
    @BindView(R.id.m_user_heard)
    CircleImageView mUserHeard;
    @BindView(R.id.m_company_name)
    TextView mCompanyName;
    @BindView(R.id.m_describe_tv)
    TextView mDescribeTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    /**
     * Set in initData. loadata dereferences it, so it must already hold the extra by the time
     * initView calls loadata.
     */
    private EnterHomeDataBean.DataBean bean;

    @Override
    public int initLayoutView() {
        return R.layout.activity_enter_datail;
    }

    @Override
    public void initData() {
        super.initData();
        // The extra must be a Serializable DataBean; any other type fails this cast with
        // ClassCastException.
        bean = (EnterHomeDataBean.DataBean) getIntent().getExtras().getSerializable("bean");
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("通告详情",false);
        loadata();
    }

    @SuppressLint("SetTextI18n")
    public void loadata() {
        mTitleTv.setText(bean.getTitle());
        // The start and end timestamps are each formatted by getTime and joined as
        // yyyy-MM-dd~yyyy-MM-dd.
        mDatalineTv.setText(getTime(bean.getStarttime()) + "~" + getTime(bean.getEndtime()));
        // A null or empty duration shows the pending label instead of a number. Otherwise the
        // value is shown with an hours-per-day suffix.
        if (bean.getDuration() == null||bean.getDuration().isEmpty()) {
            mDurationTv.setText("时长:"+"待定");
        } else {
            mDurationTv.setText("时长:" + bean.getDuration() + "小时/每天");
        }

        mPeopleNumberTv.setText("人数:" + bean.getNum() + "人");
        // Sex codes 1 and 2 pick the two specific labels. Any other value, including 0, falls to
        // the unrestricted label.
        if (bean.getSex() == 1) {
            mSexTv.setText("性别:男");
        } else if (bean.getSex() == 2) {
            mSexTv.setText("性别:女");
        } else {
            mSexTv.setText("性别:不限");
        }
        mMoneyTv.setText("工资:" + bean.getMoney() + "元");
        mTravelTv.setText("差旅费:" + bean.getTravel());
        mAddressTv.setText("地址:" + bean.getAddress());
        mDescribeTv.setText(bean.getDescribe());
        // A row-direction, wrapping flexbox lets the style tags flow left to right and break onto
        // new lines, each line starting at the left edge.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);//设置换行
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mStyleList.setLayoutManager(layoutManager);
        ModelFlexboxAdapter flexboxAdapter = new ModelFlexboxAdapter();
        mStyleList.setAdapter(flexboxAdapter);
        // Only the title of each PidtitleBean reaches the adapter, in list order, and setNewData
        // replaces whatever the adapter held before.
        List<EnterHomeDataBean.DataBean.PidtitleBean> pidtitle = bean.getPidtitle();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < pidtitle.size(); i++) {
            list.add(pidtitle.get(i).getTitle());
        }
        flexboxAdapter.setNewData(list);

    }

    /**
     * Parses the string as epoch milliseconds and formats it in the device's default time zone. A
     * null or non-numeric string makes Long.valueOf throw NumberFormatException.
     */
    private String getTime(String time) {
        Date date = new Date(Long.valueOf(time));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(date);
        return format;
    }
}
