/*
 * Shows a filterable, paged list of enterprise entries below a DropDownMenu with two tabs: a sort
 * tab with an empty popup and a multi-select type list. Four fields, page, pid, working_city and
 * search, hold the current query. Each filter action (search key, type submit, city picker, tab
 * reset) edits some of them, sets page back to 1 and calls loadData, which sends all four to
 * getEnterHome. loadData replaces or appends adapter rows depending on its load-type string, then
 * ends the SmartRefreshLayout state. initView builds all views and adapters and initListener
 * attaches to them, so initView has to run first.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.EnterHomeListAdapter;
import com.daldetix.aimei.adapter.EnterpriseTypeAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.CityDataBean;
import com.daldetix.aimei.bean.EnterHomeDataBean;
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.CityUtils;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.SingleOptionsPicker;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.VerticalItemDecoration;
import com.daldetix.aimei.view.DropDownMenu;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class EnterHomeListActivity extends BaseActivity {
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.m_city_name)
    TextView mCityName;//城市名称
    @BindView(R.id.m_city_line)
    LinearLayout mCityLine;//选择城市
    @BindView(R.id.m_search_et)
    EditText mSearchEt;
    /**
     * Tab titles given to DropDownMenu, filled in initView in the same order as popupViews, two
     * entries each.
     */
    private List<String> headers = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    private EnterpriseTypeAdapter enterpriseTypeAdapter;
    private SmartRefreshLayout mSmartRefresh;
    private EnterHomeListAdapter enterHomeListAdapter;
    /**
     * 1-based page number sent with every request; reset to 1 by each filter change and refresh,
     * raised by one per load-more and lowered again when that load fails.
     */
    private int page = 1;
    /**
     * Ids of the checked types, each followed by a comma, e.g. "3,7,"; empty when nothing is
     * checked or after the tab reset.
     */
    private String pid = ""; //品项ID
    /**
     * City name taken from the picker; empty after the tab reset, while the label shows the
     * nationwide text.
     */
    private String working_city = ""; //城市
    /**
     * Trimmed search text, captured only when Enter is pressed, not on each keystroke.
     */
    private String search = "";//搜索内容
    /**
     * Province and city tree read once in initView; while it is null the city row ignores taps.
     */
    private List<CityDataBean> cityData;

    @Override
    public int initLayoutView() {
        return R.layout.activity_enter_home_list;
    }

    @Override
    public void initView() {
        super.initView();
        // With a uid present, the toolbar mode depends on the fetched customer type; if the fetch
        // fails only a toast shows and setToolBar is not called at all.
        if (!HttpManager.getInstance().getUid().isEmpty()) {
            HttpManager.getInstance().getUserData(new HttpEngine.OnResponseCallback<HttpResponse.getUserInfoData>() {
                @Override
                public void onResponse(int ret, @Nullable String msg, @Nullable HttpResponse.getUserInfoData response) {
                    if (ret != 1) {
                        ToastUtil.show(msg);
                        return;
                    }
                    // The second setToolBar argument is true only for customer_type 2.
                    if (response.getData().getCustomer_type() != 2) {
                        setToolBar("", false);

                    } else {
                        setToolBar("", true);
                    }
                }
            });
        } else {
            // No uid, so the user data request is skipped and the false mode is used.
            setToolBar("", false);
        }
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Checking ACTION_DOWN keeps one Enter press from starting two searches, since the
                // key sends both a down and an up event.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The typed text becomes the query only here, and paging restarts at 1 so the
                    // new results replace the old ones.
                    search = mSearchEt.getText().toString().trim();
                    page = 1;
                    LoadingDialog.showLoading(EnterHomeListActivity.this);
                    loadData("NETWORK_REFRESH");
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal key handling.
                return false;
            }
        });
        cityData = new CityUtils().getCityData(this);
        headers.add("综合排序");
        headers.add("工作类型");
        // The tab reset clears every filter: city label and working_city, pid, the search field
        // and search. It also replaces the type list with fresh server data and fetches page 1.
        dropDownMenu.setOnTabClickListion(new DropDownMenu.OnTabClickListion() {
            @Override
            public void onTabListion() {
                dropDownMenu.closeMenu();
                mCityName.setText("全国");
                working_city = "";
                getTypeData();
                page = 1;
                pid = "";
                mSearchEt.setText("");
                search = "";
                LoadingDialog.showLoading(EnterHomeListActivity.this);
                loadData("NETWORK_REFRESH");
            }
        });
        // An empty TextView is the popup for the first tab, so that tab offers no options.
        TextView sortOneView = new TextView(this);
        View oneTypeView = LayoutInflater.from(this).inflate(R.layout.enter_dropdown_onetype_view, null);
        RecyclerView recyclerType = oneTypeView.findViewById(R.id.m_recy);
        RoundTextView roundTextView = oneTypeView.findViewById(R.id.m_submit_btn);
        recyclerType.setLayoutManager(new LinearLayoutManager(this));
        VerticalItemDecoration decoration = new VerticalItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider_view));
        recyclerType.addItemDecoration(decoration);
        enterpriseTypeAdapter = new EnterpriseTypeAdapter();
        recyclerType.setAdapter(enterpriseTypeAdapter);
        // Fills the type adapter asynchronously; the list stays empty until the response arrives.
        getTypeData(); //获取类型
        roundTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pid is rebuilt from scratch over all checked rows on each submit, so an
                // unchecked row drops out. Example: rows with ids 3 and 7 checked give "3," and
                // then "3,7,".
                pid = "";
                List<ModelTypeBean> productItems = enterpriseTypeAdapter.getData();
                for (int i = 0; i < productItems.size(); i++) {
                    if (productItems.get(i).isCheck()) {
                        if (i < productItems.size()) {
                            if (pid.equals("")) {
                                pid = productItems.get(i).getId() + ",";
                            } else {
                                pid = pid + productItems.get(i).getId() + ",";
                            }
                        } else {
                            pid += productItems.get(i).getId();
                        }
                    }
                }

                // The menu closes before the reload, and page goes back to 1 so the filtered
                // result replaces the list.
                dropDownMenu.closeMenu();
                page = 1;
                LoadingDialog.showLoading(EnterHomeListActivity.this);
                loadData("NETWORK_REFRESH");
            }
        });

        // Added in header order: the sort tab's empty view first, then the type picker.
        popupViews.add(sortOneView);
        popupViews.add(oneTypeView);
        // This view is the DropDownMenu content below the tabs. It carries its own
        // SmartRefreshLayout, so mSmartRefresh is looked up in it instead of being bound.
        View modleList = LayoutInflater.from(this).inflate(R.layout.model_list_view, null);
        modleList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView mRecyclerView = modleList.findViewById(R.id.m_model_recy);
        mSmartRefresh = modleList.findViewById(R.id.m_Smart_refresh);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        VerticalItemDecoration decoration3 = new VerticalItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration3.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        mRecyclerView.addItemDecoration(decoration3);
        enterHomeListAdapter = new EnterHomeListAdapter(1);
        mRecyclerView.setAdapter(enterHomeListAdapter);
        // Empty state shown while the adapter holds no rows.
        setEmptyView(enterHomeListAdapter, R.string.enterList_empty);
        dropDownMenu.setDropDownMenu(headers, popupViews, modleList);
        // First load: page 1 with all filters empty.
        LoadingDialog.showLoading(EnterHomeListActivity.this);
        loadData("NETWORK_REFRESH");
    }

    public void getTypeData() {
        HttpManager.getInstance().getEnterpriseModelTypeData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
            @Override
            public void onResponse(int ret, @Nullable String msg, @Nullable HttpResponse.getModleTypeData response) {
                if (ret != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                enterpriseTypeAdapter.setNewData(response.getData());
            }
        });
    }

    /**
     * loadType "NETWORK_REFRESH" replaces the rows; any other value appends them. When the request
     * fails, a refresh is ended as failed, while a load-more steps the page counter back so the
     * next attempt asks for the same page again.
     */
    public void loadData(String loadType) {
        HttpManager.getInstance().getEnterHome(page, pid, working_city, search, new HttpEngine.OnResponseCallback<HttpResponse.getEnterHomeData>() {
            @Override
            public void onResponse(int ret, @Nullable String msg, @Nullable HttpResponse.getEnterHomeData response) {
                if (ret != 1) {
                    ToastUtil.show(msg);
                    if (loadType.equals("NETWORK_REFRESH")) {
                        mSmartRefresh.finishRefresh(false);
                    } else {
                        // Undoes the increment made in onLoadMore.
                        page = page - 1;
                        mSmartRefresh.finishLoadMore(false);
                    }
                    return;
                }
                EnterHomeDataBean mEnterHomeDataBean = response.getData();
                List<EnterHomeDataBean.DataBean> mList = mEnterHomeDataBean.getData();
                if (loadType.equals("NETWORK_REFRESH")) {
                    enterHomeListAdapter.setNewData(mList);
                    mSmartRefresh.finishRefresh();
                } else {
                    enterHomeListAdapter.addData(mList);
                }
                // A short page ends paging. With per_page 10 and 4 rows returned, load-more is
                // marked as having no more data; a full page of 10 leaves it open.
                if (mList.size() < mEnterHomeDataBean.getPer_page()) {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * Uses mSmartRefresh and both adapters, all assigned in initView.
     */
    @Override
    public void initListener() {
        super.initListener();
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops any refresh still running before the page counter moves on.
                mSmartRefresh.finishRefresh();
                page = page + 1;
                loadData("NETWORK_LOAD_MORE");
            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stops any load-more still running before paging restarts at 1.
                mSmartRefresh.finishLoadMore();
                page = 1;
                loadData("NETWORK_REFRESH");
            }
        });
        // Tapping a type row only toggles its check flag and redraws that one row; the query
        // changes only when the submit button rebuilds pid.
        enterpriseTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModelTypeBean mBean = (ModelTypeBean) adapter.getItem(position);
                if (mBean.isCheck()) {
                    mBean.setCheck(false);
                } else {
                    mBean.setCheck(true);
                }
                adapter.notifyItemChanged(position);

            }
        });

        enterHomeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's bean goes to the detail screen as a Serializable under the key
                // "bean".
                EnterHomeDataBean.DataBean mbean = (EnterHomeDataBean.DataBean) adapter.getItem(position);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("bean", mbean);
                IntentUtils.startActivity(EnterHomeListActivity.this, EnterDatailActivity.class, bundle1);
            }
        });
    }

    /**
     * ButterKnife routes clicks on the city row here.
     */
    @OnClick({R.id.m_city_line})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_city_line:
                // City data is not loaded, so the tap is ignored.
                if (cityData == null) {
                    return;
                }
                // 添加省数据
                final ArrayList<String> provinceList = new ArrayList<>();
                // 添加市数据
                final List<List<String>> cityList = new ArrayList<>();

                // Builds two parallel lists for the picker: index i of provinceList names the
                // province whose city names sit at index i of cityList.
                for (int i = 0; i < cityData.size(); i++) {
                    provinceList.add(cityData.get(i).getProvince());
                    ArrayList<String> cityStringList = new ArrayList<>();
                    for (int j = 0; j < cityData.get(i).getCities().size(); j++) {
                        cityStringList.add(cityData.get(i).getCities().get(j).getCity());
                    }
                    cityList.add(cityStringList);
                }

                SingleOptionsPicker.openCityPicker(this, provinceList, cityList, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes the province and options2 the city within it; options3
                        // is not used. Only the city changes, pid and search stay as they are, and
                        // page restarts at 1.
                        mCityName.setText(cityList.get(options1).get(options2));
                        working_city = cityList.get(options1).get(options2);
                        mSmartRefresh.finishLoadMore();
                        page = 1;
                        loadData("NETWORK_REFRESH");
                    }
                });
                break;
        }
    }

    @Override
    public void onPush() {
        super.onPush();
        IntentUtils.startActivity(this, EnterPushActivity.class);
    }
}
