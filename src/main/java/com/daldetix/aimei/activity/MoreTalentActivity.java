/*
 * Shows a filterable, paged list of models under a four-tab drop-down menu (sort, model type, job
 * type, screening), with a city picker and a search box. initView builds the popup views and the
 * list, registers a tab listener that clears every filter, then calls getAllData, which loads the
 * filter options and the first page. Each filter handler writes into the shared string fields,
 * sets page back to 1 and calls getModelData, which sends all ten filter values plus the page to
 * the server. The mode string passed to getModelData decides whether results replace or extend the
 * list and how the refresh layout is finished, and page is rolled back when a load-more fails.
 */
package com.daldetix.aimei.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.ModelJobTypeAdapter;
import com.daldetix.aimei.adapter.ModelListAdapter;
import com.daldetix.aimei.adapter.ModelScreenAdapter;
import com.daldetix.aimei.adapter.ModelTypeAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.CityDataBean;
import com.daldetix.aimei.bean.ModelListBean;
import com.daldetix.aimei.bean.ModelScreenBean;
import com.daldetix.aimei.bean.ModelTypeBean;
import com.daldetix.aimei.bean.WorkTypeBean;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.CityUtils;
import com.daldetix.aimei.utils.EditTextScollerWorkaround;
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

/**
 * initListener attaches listeners to mSmartRefresh and to the adapters, all of which initView
 * creates, so initView has to run before initListener.
 */
public class MoreTalentActivity extends BaseActivity {
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    private ModelTypeAdapter modelTypeAdapter;
    private ModelJobTypeAdapter modelJobTypeAdapter;
    private ModelListAdapter modelListAdapter;
    private ModelScreenAdapter modelScreenAdapter;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * Every filter field uses an empty string to mean "not set", and getModelData sends all of
     * them as strings on each request.
     */
    private String working_city = "";//精确城市
    private String search = "";//搜索
    private String sort = "";//排序
    private String type = "";//模特总类型
    private String model_job_type = "";//模特分类型
    /**
     * Filled from the ids "1" and "2" that getAllData gives the two gender options.
     */
    private String sex = "";//性别 男为1  女为2
    private String offerid = "";
    /**
     * Built as a comma-joined list with a trailing comma: checked styles with ids 3 and 5 give
     * "3," and then "3,5,".
     */
    private String style = "";//风格id
    private String minmum = "";
    private String highest = "";
    /**
     * 1-based page number. Each new query sets it to 1, load-more adds one, and a failed load-more
     * takes it back down.
     */
    private int page = 1;
    /**
     * headers and popupViews are matched by index when both are handed to setDropDownMenu, so they
     * must be filled in the same order.
     */
    private List<String> headers = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    /**
     * Can be null if CityUtils returns nothing, and onClick checks for that before opening the
     * picker.
     */
    private List<CityDataBean> cityData;//获取到城市的全部数据
    @BindView(R.id.m_city_name)
    TextView mCityName;
    @BindView(R.id.m_city_line)
    LinearLayout mCityLine;
    /**
     * Index of the checked model-type row. -1 means nothing has been picked yet, so there is no
     * earlier row to uncheck.
     */
    private int oldPostion = -1;
    @BindView(R.id.m_search_et)//搜索
            EditText mSearchEt;

    @Override
    public int initLayoutView() {
        return R.layout.activity_more_talent;
    }

    @Override
    public void initView() {
        super.initView();
        EditTextScollerWorkaround.assistActivity(this, null);
        setToolBar("", false);
        // City data is read once here, synchronously, and then kept for every later use of the
        // city picker.
        CityUtils cityUtils = new CityUtils();
        cityData = cityUtils.getCityData(this);
        headers.add("综合排序");
        headers.add("模特类型");
        headers.add("工作类型");
        headers.add("筛选");
        // Reset from the tab listener: it clears every filter field, the city label and the search
        // text, then calls getAllData. That call fetches the filter options again and rebuilds the
        // screening rows as well as reloading page 1.
        dropDownMenu.setOnTabClickListion(new DropDownMenu.OnTabClickListion() {
            @Override
            public void onTabListion() {
                mCityName.setText("全国");
                working_city = "";
                search = "";
                sort = "";
                type = "";
                model_job_type = "";
                sex = "";
                offerid = "";
                style = "";
                minmum = "";
                highest = "";
                dropDownMenu.setTabText(2, "模特类型");
                dropDownMenu.closeMenu();
                mSearchEt.setText("");
                getAllData();
            }
        });

        // Placeholder popup for the first (sort) tab, which has no option list of its own.
        TextView contentView = new TextView(this);
        //模特类型
        View typeView = LayoutInflater.from(this).inflate(R.layout.dropdown_onetype_view, null);
        RecyclerView mTypeRecy = typeView.findViewById(R.id.m_recy);
        mTypeRecy.setLayoutManager(new LinearLayoutManager(this));
        modelTypeAdapter = new ModelTypeAdapter();
        mTypeRecy.setAdapter(modelTypeAdapter);
        //工作类型
        View typeJobView = LayoutInflater.from(this).inflate(R.layout.dropdown_twotype_view, null);
        RecyclerView mTypeJobRecy = typeJobView.findViewById(R.id.m_recy);
        mTypeJobRecy.setLayoutManager(new LinearLayoutManager(this));
        modelJobTypeAdapter = new ModelJobTypeAdapter();
        mTypeJobRecy.setAdapter(modelJobTypeAdapter);
        //重置/提交
        View downMenuLi = typeJobView.findViewById(R.id.m_regist_tv);
        // Reset button of the job-type popup: it clears model_job_type, calls setRegist on every
        // WorkTypeBean, redraws the list, closes the menu and reloads the first page.
        downMenuLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model_job_type = "";
                if (modelJobTypeAdapter != null)
                    for (int i = 0; i < modelJobTypeAdapter.getData().size(); i++) {
                        modelJobTypeAdapter.getData().get(i).setRegist();
                    }
                modelJobTypeAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                page = 1;
                getModelData("NETWORK_REFRESH");
            }
        });

        View downMenuLi1 = typeJobView.findViewById(R.id.m_submit_tv);
        // Submit builds model_job_type from scratch. It walks each WorkTypeBean's children and
        // appends the id of each child whose isClildCheck is true, followed by a comma, so checked
        // children 4 and 9 give "4,9,". Parents whose children list is null are skipped.
        downMenuLi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model_job_type = "";
                for (int i = 0; i < modelJobTypeAdapter.getData().size(); i++) {
                    if (modelJobTypeAdapter.getData().get(i).getChildren() != null)
                        for (int j = 0; j < modelJobTypeAdapter.getData().get(i).getChildren().size(); j++) {
                            if (modelJobTypeAdapter.getData().get(i).getChildren().get(j).isClildCheck()) {
                                if (j < modelJobTypeAdapter.getData().get(i).getChildren().size()) {
                                    model_job_type = model_job_type + modelJobTypeAdapter.getData().get(i).getChildren().get(j).getId() + ",";
                                } else {
                                    if (model_job_type.equals(""))
                                        model_job_type = modelJobTypeAdapter.getData().get(i).getChildren().get(j).getId() + "";
                                    else
                                        model_job_type = model_job_type + modelJobTypeAdapter.getData().get(i).getChildren().get(j).getId();
                                }
                            }
                        }
                }
                dropDownMenu.closeMenu();
                page = 1;
                getModelData("NETWORK_REFRESH");
            }
        });
        //筛选
        View screenView = LayoutInflater.from(this).inflate(R.layout.dropdown_twotype_view, null);
        RecyclerView mScreenRecy = screenView.findViewById(R.id.m_recy);
        mScreenRecy.setLayoutManager(new LinearLayoutManager(this));
        modelScreenAdapter = new ModelScreenAdapter();
        mScreenRecy.setAdapter(modelScreenAdapter);
        //重置/提交
        View screenLine = screenView.findViewById(R.id.m_regist_tv);
        // Reset button of the screening popup: it clears the five screening fields and unchecks
        // every option in every row. Rows with a null option list, such as the height row, are
        // skipped.
        screenLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "";
                offerid = "";
                style = "";
                minmum = "";
                highest = "";
                if (modelScreenAdapter != null) {
                    List<ModelScreenBean> moles = modelScreenAdapter.getData();
                    for (int i = 0; i < moles.size(); i++) {
                        List<ModelTypeBean> modelTypeBeans = moles.get(i).getModelTypeBeans();
                        if (modelTypeBeans != null)
                            for (int j = 0; j < modelTypeBeans.size(); j++) {
                                modelTypeBeans.get(j).setCheck(false);
                            }
                    }
                }
                modelScreenAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                page = 1;
                getModelData("NETWORK_REFRESH");
            }
        });
        View screenLine1 = screenView.findViewById(R.id.m_submit_tv);
        screenLine1.setOnClickListener(new View.OnClickListener() {
            // Scratch reference kept on the anonymous listener and reused by each option-list case
            // of the switch.
            private List<ModelTypeBean> modelTypeBeans;

            @Override
            public void onClick(View v) {
                // All screening fields are cleared first, so an option the user unchecked cannot
                // keep its old value.
                sex = "";
                offerid = "";
                style = "";
                minmum = "";
                highest = "";
                if (modelScreenAdapter != null) {
                    List<ModelScreenBean> moles = modelScreenAdapter.getData();
                    for (int i = 0; i < moles.size(); i++) {
                        // Item types match the ModelScreenBean constructors in getAllData: 0 is
                        // gender, 1 is offer, 2 is style and 3 is height.
                        int itemType = moles.get(i).getItemType();
                        switch (itemType) {
                            // Gender and offer hold a single value. If several options are
                            // checked, the last checked one in list order wins.
                            case 0:
                                modelTypeBeans = moles.get(i).getModelTypeBeans();
                                for (int j = 0; j < modelTypeBeans.size(); j++) {
                                    if (modelTypeBeans.get(j).isCheck()) {
                                        sex = String.valueOf(modelTypeBeans.get(j).getId());
                                    }
                                }
                                break;
                            case 1:
                                modelTypeBeans = moles.get(i).getModelTypeBeans();
                                for (int j = 0; j < modelTypeBeans.size(); j++) {
                                    if (modelTypeBeans.get(j).isCheck()) {
                                        offerid = String.valueOf(modelTypeBeans.get(j).getId());
                                    }
                                }
                                break;
                            // Style collects every checked id, each followed by a comma, in list
                            // order.
                            case 2:
                                modelTypeBeans = moles.get(i).getModelTypeBeans();
                                for (int j = 0; j < modelTypeBeans.size(); j++) {
                                    if (modelTypeBeans.get(j).isCheck()) {
                                        if (j < modelTypeBeans.size()) {
                                            if (style.equals(""))
                                                style = modelTypeBeans.get(j).getId() + ",";
                                            else
                                                style = style + modelTypeBeans.get(j).getId() + ",";
                                        } else {
                                            style = style + modelTypeBeans.get(j).getId();
                                        }
                                    }
                                }
                                break;
                            // The height row has no options. Its bounds are the trimmed texts of
                            // two EditTexts exposed by the adapter, and either can be empty.
                            case 3:
                                highest = modelScreenAdapter.mHighetsEt.getText().toString().trim();
                                minmum = modelScreenAdapter.mMinmumEt.getText().toString().trim();
                                break;
                        }
                    }
                }
                Log.e("ModelFragment", style);
                dropDownMenu.closeMenu();
                page = 1;
                getModelData("NETWORK_REFRESH");
            }
        });
        // Insertion order must match headers: the sort placeholder, model type, job type, then
        // screening.
        popupViews.add(contentView);
        popupViews.add(typeView);
        popupViews.add(typeJobView);
        popupViews.add(screenView);
        //模特内容
        View contentModel = LayoutInflater.from(this).inflate(R.layout.model_list_view, null);
        // The view was inflated with a null parent, so the root's XML layout params are not
        // applied, and MATCH_PARENT is set here by hand.
        contentModel.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView mModelRecy = contentModel.findViewById(R.id.m_model_recy);
        mSmartRefresh = contentModel.findViewById(R.id.m_Smart_refresh);
        mModelRecy.setLayoutManager(new LinearLayoutManager(this));
        VerticalItemDecoration verticalItemDecoration = new VerticalItemDecoration(this, RecyclerView.VERTICAL);
        // Item dividers between model rows are drawn with the custom_divider drawable.
        verticalItemDecoration.setDrawable(ContextCompat.getDrawable(MoreTalentActivity.this, R.drawable.custom_divider));
        mModelRecy.addItemDecoration(verticalItemDecoration);
        modelListAdapter = new ModelListAdapter();
        setEmptyView(modelListAdapter, R.string.model_empty);
        mModelRecy.setAdapter(modelListAdapter);
        // Hands the tab titles, the popups and the model list to the menu, which holds them from
        // this point on.
        dropDownMenu.setDropDownMenu(headers, popupViews, contentModel);
        //在这里请求网络
        getAllData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only an Enter key-down starts a search. Returning false lets the key event carry on to
        // the EditText's default handling.
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    search = mSearchEt.getText().toString().trim();
                    page = 1;
                    // The loading dialog shown here is dismissed in the getModelData callback,
                    // whether the request succeeds or fails.
                    LoadingDialog.showLoading(MoreTalentActivity.this);
                    getModelData("NETWORK_REFRESH");
                }
                return false;
            }
        });
        // Load-more first ends any running refresh so the two cannot overlap, then asks for the
        // next page.
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefresh.finishRefresh();
                page = page + 1;
                getModelData("NETWORK_LOAD_MORE");
            }
        });
        // Refresh ends any running load-more and starts again from page 1 with the current
        // filters.
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSmartRefresh.finishLoadMore();
                page = 1;
                getModelData("NETWORK_REFRESH");
            }
        });
        // Single choice among model types. The previous row is unchecked unless it is the same
        // row, the tapped row is checked, and its id becomes type before the first page is
        // reloaded.
        modelTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModelTypeBean modelTypeBean = (ModelTypeBean) adapter.getItem(position);
                // oldPostion > -1 skips the uncheck on the first pick. The same-position test
                // keeps a second tap on one row from unchecking it.
                if (oldPostion != position && oldPostion > -1) {
                    ((ModelTypeBean) adapter.getItem(oldPostion)).setCheck(false);
                    adapter.notifyItemChanged(oldPostion, modelTypeBean);
                }
                modelTypeBean.setCheck(true);
                // Passing the bean as a payload to notifyItemChanged asks for a partial rebind of
                // that row.
                adapter.notifyItemChanged(position, modelTypeBean);
                oldPostion = position;
                type = String.valueOf(modelTypeBean.getId());
                dropDownMenu.setTabText(modelTypeBean.getTitle());
                dropDownMenu.closeMenu();
                page = 1;
                getModelData("NETWORK_REFRESH");
            }
        });
        //点击事件
        modelJobTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a job-type title toggle its check state. Other child views fall
                // through to default with no effect here.
                switch (view.getId()) {
                    case R.id.m_title_line: {
                        WorkTypeBean workTypeBean = (WorkTypeBean) adapter.getItem(position);
                        if (workTypeBean.isCheck()) {
                            workTypeBean.setCheck(false);
                        } else {
                            workTypeBean.setCheck(true);
                        }
                        // The select flag is kept equal to the check flag after each toggle.
                        workTypeBean.setSelect(workTypeBean.isCheck());
                        adapter.notifyItemChanged(position, workTypeBean);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        //模特点击事件
        modelListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the model's profile, passing its uid under the key "touid".
                ModelListBean.DataBean dataBean = (ModelListBean.DataBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("touid", dataBean.getUid());
                IntentUtils.startActivity(MoreTalentActivity.this, UserInfoActivity.class, bundle);
            }
        });
    }

    /**
     * ButterKnife sends taps on the city row here. super.onClick runs first, so the base class can
     * handle its own views.
     */
    @OnClick({R.id.m_city_line})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.m_city_line:
                // Nothing happens when the city data could not be loaded.
                if (cityData == null)
                    return;
                // Builds two parallel lists for the two-level picker: the province names, and at
                // the same index that province's city names.
                List<String> citiesList = new ArrayList<>();
                List<List<String>> citiesStringList = new ArrayList<>();
                for (int i = 0; i < cityData.size(); i++) {
                    citiesList.add(cityData.get(i).getProvince());
                    List<String> citiesStringList2 = new ArrayList<>();
                    for (int j = 0; j < cityData.get(i).getCities().size(); j++) {
                        citiesStringList2.add(cityData.get(i).getCities().get(j).getCity());
                    }
                    citiesStringList.add(citiesStringList2);
                }
                SingleOptionsPicker.openCityPicker(this, citiesList, citiesStringList,
                        new SingleOptionsPicker.OnPickerOptionsClickListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // options1 picks the province and option2 the city within it;
                                // options3 is unused. For example options1 = 2 and option2 = 0
                                // picks the first city of the third province. That name becomes
                                // both the label and the working_city filter.
                                mCityName.setText(citiesStringList.get(options1).get(option2));
                                working_city = citiesStringList.get(options1).get(option2);
                                mSmartRefresh.finishLoadMore();
                                page = 1;
                                getModelData("NETWORK_REFRESH");
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Fires the model-type and job-type requests side by side. The screening rows are built in
     * order: gender locally, offer in the first callback, then style and height in a nested
     * callback. The adapter gets the list only when both remote requests succeed, in the order 0,
     * 1, 2, 3. Last, it shows the loading dialog and requests page 1.
     */
    private void getAllData() {
        //模特类型数据
        HttpManager.getInstance().getModelTypeData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
            @Override
            public void onResponse(int status, @Nullable String message, @Nullable HttpResponse.getModleTypeData response) {
                // A non-success status shows the message, but any data in the response is still
                // applied.
                if (status != 1) {
                    ToastUtil.show(message);
                }
                if (response != null && response.getData() != null) {
                    modelTypeAdapter.setNewData(response.getData());
                }
            }
        });
        //工作类型数据
        HttpManager.getInstance().getModelJobData(new HttpEngine.OnResponseCallback<HttpResponse.getModleJobData>() {
            @Override
            public void onResponse(int status, @Nullable String message, @Nullable HttpResponse.getModleJobData response) {
                if (status != 1) {
                    ToastUtil.show(message);
                }
                if (response != null && response.getData() != null) {
                    modelJobTypeAdapter.setNewData(response.getData());
                }
            }
        });
        //筛选数据
        List<ModelScreenBean> modelScreenBeans = new ArrayList<>();
        //性别数据
        ModelScreenBean modelScreenBean_0 = new ModelScreenBean(0);
        modelScreenBean_0.setTitle("性别");
        List<ModelTypeBean> modelTypeBeans0 = new ArrayList<>();
        ModelTypeBean modelTypeBean0_0 = new ModelTypeBean();
        modelTypeBean0_0.setTitle("男");
        modelTypeBean0_0.setId("1");
        modelTypeBeans0.add(modelTypeBean0_0);
        ModelTypeBean modelTypeBean0_1 = new ModelTypeBean();
        modelTypeBean0_1.setTitle("女");
        modelTypeBean0_1.setId("2");
        modelTypeBeans0.add(modelTypeBean0_1);
        modelScreenBean_0.setModelTypeBeans(modelTypeBeans0);
        modelScreenBeans.add(modelScreenBean_0);
        //报价数据
        HttpManager.getInstance().getModelOfferData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
            @Override
            public void onResponse(int status, @Nullable String message, @Nullable HttpResponse.getModleTypeData response) {
                if (status != 1) {
                    ToastUtil.show(message);
                    // On failure the method returns before the adapter is updated, so the
                    // screening popup keeps whatever it held before.
                    return;
                }
                List<ModelTypeBean> modelTypeBeans2 = response.getData();
                ModelScreenBean modelScreenBean_1 = new ModelScreenBean(1);
                modelScreenBean_1.setTitle("报价");
                modelScreenBean_1.setModelTypeBeans(modelTypeBeans2);
                modelScreenBeans.add(modelScreenBean_1);
                //模特风格数据
                HttpManager.getInstance().getModelStyleData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
                    @Override
                    public void onResponse(int status, @Nullable String message, @Nullable HttpResponse.getModleTypeData response) {
                        if (status != 1) {
                            ToastUtil.show(message);
                            return;
                        }
                        List<ModelTypeBean> modelTypeBeans1 = response.getData();
                        ModelScreenBean modelScreenBean_2 = new ModelScreenBean(2);
                        modelScreenBean_2.setTitle("模特风格");
                        modelScreenBean_2.setModelTypeBeans(modelTypeBeans1);
                        modelScreenBeans.add(modelScreenBean_2);
                        //身高
                        ModelScreenBean modelScreenBean_3 = new ModelScreenBean(3);
                        modelScreenBean_3.setTitle("身高");
                        modelScreenBeans.add(modelScreenBean_3);
                        modelScreenAdapter.setNewData(modelScreenBeans);
                    }
                });
            }
        });
        // The list request runs alongside the filter-option requests and uses whatever the filter
        // fields hold at this moment.
        page = 1;
        LoadingDialog.showLoading(this);
        getModelData("NETWORK_REFRESH");
    }

    /**
     * "NETWORK_REFRESH" replaces the list, and any other value is treated as load-more. The
     * filters are sent in a fixed order, with the page last.
     */
    private void getModelData(String REFRESH_OR_LOAdMORE) {
        HttpManager.getInstance().getModelData(working_city, search, sort, type, model_job_type, sex, offerid, style, minmum, highest,
                String.valueOf(page), new HttpEngine.OnResponseCallback<HttpResponse.getModleListData>() {
                    @Override
                    public void onResponse(int status, @Nullable String message, @Nullable HttpResponse.getModleListData response) {
                        // The dialog is dismissed before the status is checked, so it closes on
                        // failure too.
                        LoadingDialog.disDialog();
                        if (status != 1) {
                            ToastUtil.show(message);
                            if (REFRESH_OR_LOAdMORE.equals("NETWORK_REFRESH")) {
                                mSmartRefresh.finishRefresh(false);
                            } else {
                                // Undoes the load-more increment so the next attempt asks for the
                                // same page again. For example, if page 3 fails, page drops back
                                // to 2 and the next load-more asks for 3 again.
                                page = page - 1;
                                mSmartRefresh.finishLoadMore(false);
                            }
                            return;
                        }
                        // The outer bean carries the paging info (per_page), and its data list
                        // holds the rows for this page.
                        ModelListBean modelListBean = response.getData();
                        List<ModelListBean.DataBean> modelListBeans = modelListBean.getData();
                        if (REFRESH_OR_LOAdMORE.equals("NETWORK_REFRESH")) {
                            // A refresh replaces everything shown, including rows added by earlier
                            // load-mores.
                            modelListAdapter.setNewData(modelListBeans);
                            mSmartRefresh.finishRefresh();
                        } else {
                            modelListAdapter.addData(modelListBeans);
                            // A short page marks the end: with per_page 10 and 7 rows returned,
                            // the layout is told there is no more data, which stops further
                            // load-more.
                            if (modelListBeans.size() < modelListBean.getPer_page()) {
                                mSmartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                mSmartRefresh.finishLoadMore();
                            }
                        }
                    }
                });
    }
}
