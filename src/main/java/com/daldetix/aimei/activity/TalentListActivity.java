/*
 * Shows a ranking list of talents: the first three entries from one server response go into three
 * fixed header slots, and the rest go into a RecyclerView. initView creates the adapter and calls
 * loadData, whose callback fills dataBeanList, the header and the adapter. initListener and the
 * click handlers read that shared state, so they rely on initView having run first. Every follow
 * button sends the same setFollow request for the user's uid. On success it flips the local follow
 * flag and refreshes either the list row or the header button's text. Tapping a row or a header
 * slot opens UserInfoActivity with the uid under the key "touid".
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.Tanlentadapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.TalentDataBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TalentListActivity extends BaseActivity {
    /**
     * Header slots one, two and three each have an avatar, name, city line and follow button, and
     * they show indexes 0, 1 and 2 of dataBeanList.
     */
    @BindView(R.id.m_talent_list)
    RecyclerView mTalentList;
    @BindView(R.id.m_one_heard)
    CircleImageView mOneHeard;
    @BindView(R.id.m_one_name)
    TextView mOneName;
    @BindView(R.id.m_one_city)
    TextView mOneCity;
    @BindView(R.id.m_one_follow_btn)
    RoundTextView mOneFollowBtn;
    @BindView(R.id.m_two_heard)
    CircleImageView mTwoHeard;
    @BindView(R.id.m_two_name)
    TextView mTwoName;
    @BindView(R.id.m_two_city)
    TextView mTwoCity;
    @BindView(R.id.m_two_follow_btn)
    RoundTextView mTwoFollowBtn;
    @BindView(R.id.m_three_heard)
    CircleImageView mThreeHeard;
    @BindView(R.id.m_three_name)
    TextView mThreeName;
    @BindView(R.id.m_three_city)
    TextView mThreeCity;
    @BindView(R.id.m_three_follow_btn)
    RoundTextView mThreeFollowBtn;
    private Tanlentadapter tanlentadapter;
    /**
     * The full server list, including the three header entries. It stays null until the first
     * successful response.
     */
    private List<TalentDataBean.DataBean> dataBeanList;
    /**
     * item and bundle are scratch fields that onClick reassigns on each tap.
     */
    private TalentDataBean.DataBean item;
    private Bundle bundle;

    @Override
    public int initLayoutView() {//达人列表
        return R.layout.activity_talent_list;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("达人榜单", false);
        tanlentadapter = new Tanlentadapter();
        setEmptyView(tanlentadapter, R.string.model_empty);
        mTalentList.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not take part in nested scrolls with a parent
        // view.
        mTalentList.setNestedScrollingEnabled(false);
        mTalentList.setAdapter(tanlentadapter);
        // Loading starts only after the adapter is attached, because the response callback writes
        // into tanlentadapter.
        loadData();
    }

    /**
     * Calls getTalentData with the fixed argument 1. A ret of 1 means success. Any other value
     * shows the server message as a toast and leaves the earlier data in place.
     */
    public void loadData() {
        HttpManager.getInstance().getTalentData(1, new HttpEngine.OnResponseCallback<HttpResponse.getTalentData>() {
            @Override
            public void onResponse(int ret, @Nullable String msg, @Nullable HttpResponse.getTalentData data) {
                if (ret == 1) {
                    TalentDataBean dataBean = data.getData();
                    dataBeanList = dataBean.getData();
                    // setTopData reads indexes 0 to 2, so it is only called when the response has
                    // at least three entries.
                    if (dataBeanList.size() >= 3) {
                        setTopData(dataBeanList);
                    }
                    // Only entries past index 2 go to the adapter, so the header and the list
                    // never repeat a user. With 5 entries, indexes 0 to 2 fill the header and 3
                    // and 4 become rows. With 2 entries, the header is left as it was and the list
                    // gets no rows.
                    List<TalentDataBean.DataBean> lists = new ArrayList<>();
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (i > 2) {
                            lists.add(dataBeanList.get(i));
                        }
                    }
                    // setNewData replaces the adapter's rows rather than appending, so a reload
                    // does not duplicate them.
                    tanlentadapter.setNewData(lists);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // position indexes the adapter's list, not dataBeanList, so row 0 is dataBeanList entry 3.
        tanlentadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TalentDataBean.DataBean item = tanlentadapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("touid", item.getUid());
                IntentUtils.startActivity(TalentListActivity.this, UserInfoActivity.class, bundle);
            }
        });
        tanlentadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TalentDataBean.DataBean item = tanlentadapter.getItem(position);
                // Only the row's m_follow_btn is handled; other child view ids fall through with
                // no effect.
                switch (view.getId()) {
                    case R.id.m_follow_btn:
                        setFollow(item, position);
                        break;
                }
            }
        });
    }

    /**
     * The same request both follows and unfollows, so the local flag is flipped only after code 1
     * comes back. A follow value of 0, or anything other than 1, becomes 1, and 1 becomes 0.
     * notifyItemChanged redraws the row at the position captured at tap time. On failure the item
     * is left unchanged and the message is shown as a toast.
     */
    public void setFollow(TalentDataBean.DataBean D, final int postion) {
        final TalentDataBean.DataBean item = D;
        HttpManager.getInstance().setFollow(item.getUid(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.StringsArray data) {
                if (code == 1) {
                    if (item.getFollow() != 1) {
                        item.setFollow(1);
                    } else {
                        item.setFollow(0);
                    }
                    tanlentadapter.notifyItemChanged(postion);
                } else {
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * The header slots index dataBeanList directly, so taps are ignored until loadData has
     * returned at least three entries.
     */
    @OnClick({R.id.m_one_follow_btn, R.id.m_one_line, R.id.m_three_follow_btn, R.id.m_three_line, R.id.m_two_follow_btn, R.id.m_two_line})
    @Override
    public void onClick(View view) {
        // The base onClick runs before the guard, so it also gets taps that arrive before the list
        // has loaded.
        super.onClick(view);
        if (dataBeanList == null || dataBeanList.size() < 3) {
            return;
        }
        // Slot ids map to fixed indexes: slot one is 0, slot two is 1 and slot three is 2.
        switch (view.getId()) {
            case R.id.m_one_follow_btn:
                item = dataBeanList.get(0);
                setFollowOne(item);
                break;
            case R.id.m_one_line:
                item = dataBeanList.get(0);
                bundle = new Bundle();
                bundle.putString("touid", item.getUid());
                IntentUtils.startActivity(this, UserInfoActivity.class, bundle);
                break;
            case R.id.m_three_follow_btn:
                item = dataBeanList.get(2);
                setFollowThree(item);
                break;
            case R.id.m_three_line:
                item = dataBeanList.get(2);
                bundle = new Bundle();
                bundle.putString("touid", item.getUid());
                IntentUtils.startActivity(this, UserInfoActivity.class, bundle);
                break;
            case R.id.m_two_follow_btn:
                item = dataBeanList.get(1);
                setFollowTwo(item);
                break;
            case R.id.m_two_line:
                item = dataBeanList.get(1);
                bundle = new Bundle();
                bundle.putString("touid", item.getUid());
                IntentUtils.startActivity(this, UserInfoActivity.class, bundle);
                break;
        }
    }

    /**
     * Header slots are outside the adapter, so this method sets mOneFollowBtn's text itself: 已关注
     * after a follow and 关注 after an unfollow.
     */
    public void setFollowOne(TalentDataBean.DataBean D) {
        final TalentDataBean.DataBean item = D;
        HttpManager.getInstance().setFollow(item.getUid(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.StringsArray data) {
                if (code == 1) {
                    if (item.getFollow() != 1) {
                        item.setFollow(1);
                        mOneFollowBtn.setText("已关注");
                    } else {
                        item.setFollow(0);
                        mOneFollowBtn.setText("关注");
                    }
                } else {
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * Works like setFollowOne, for slot two and mTwoFollowBtn.
     */
    public void setFollowTwo(TalentDataBean.DataBean D) {
        final TalentDataBean.DataBean item = D;
        HttpManager.getInstance().setFollow(item.getUid(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.StringsArray data) {
                if (code == 1) {
                    if (item.getFollow() != 1) {
                        item.setFollow(1);
                        mTwoFollowBtn.setText("已关注");
                    } else {
                        item.setFollow(0);
                        mTwoFollowBtn.setText("关注");
                    }
                } else {
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * Works like setFollowOne, for slot three and mThreeFollowBtn.
     */
    public void setFollowThree(TalentDataBean.DataBean D) {
        final TalentDataBean.DataBean item = D;
        HttpManager.getInstance().setFollow(item.getUid(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String message, @Nullable HttpResponse.StringsArray data) {
                if (code == 1) {
                    if (item.getFollow() != 1) {
                        item.setFollow(1);
                        mThreeFollowBtn.setText("已关注");
                    } else {
                        item.setFollow(0);
                        mThreeFollowBtn.setText("关注");
                    }
                } else {
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * Expects at least three entries, which loadData checks before calling. Each city line joins
     * the working city with the fan count, so 120 fans gives the city, a bar and 粉丝:120. A follow
     * value of 0 shows 关注, and any other value shows 已关注.
     */
    public void setTopData(List<TalentDataBean.DataBean> dataBeanList) {
        TalentDataBean.DataBean dataOne = dataBeanList.get(0);
        ImgLoader.displayAvatar(this, dataOne.getAvatar(), mOneHeard);
        mOneName.setText(dataOne.getUser_nicename());
        mOneCity.setText(dataOne.getWorking_city() + " | 粉丝:" + dataOne.getFans());
        if (dataOne.getFollow() == 0) {
            mOneFollowBtn.setText("关注");
        } else {
            mOneFollowBtn.setText("已关注");
        }

        TalentDataBean.DataBean dataTwo = dataBeanList.get(1);
        ImgLoader.displayAvatar(this, dataTwo.getAvatar(), mTwoHeard);
        mTwoName.setText(dataTwo.getUser_nicename());
        mTwoCity.setText(dataTwo.getWorking_city() + "|粉丝:" + dataTwo.getFans());
        if (dataTwo.getFollow() == 0) {
            mTwoFollowBtn.setText("关注");
        } else {
            mTwoFollowBtn.setText("已关注");
        }

        TalentDataBean.DataBean dataThree = dataBeanList.get(2);
        ImgLoader.displayAvatar(this, dataThree.getAvatar(), mThreeHeard);
        mThreeName.setText(dataThree.getUser_nicename());
        mThreeCity.setText(dataThree.getWorking_city() + "|粉丝:" + dataThree.getFans());
        if (dataThree.getFollow() == 0) {
            mThreeFollowBtn.setText("关注");
        } else {
            mThreeFollowBtn.setText("已关注");
        }
    }
}
