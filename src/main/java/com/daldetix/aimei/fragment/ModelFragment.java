/*
 * Shows a filterable, paged list of models under a drop-down menu with four tabs: sort, model
 * type, job type and a combined screen panel, plus a city picker and a keyboard search box.
 * initEvent builds each tab's popup view and adapter, passes them with the list view to the
 * DropDownMenu, and then calls getAllData, which loads the option lists and the first page.
 * initListener dereferences the adapters and mSmartRefresh, which are only assigned in initEvent,
 * so initEvent must run first. Each filter is a String field that getModelData sends along with
 * the page number. Any filter change resets page to 1 and requests NETWORK_REFRESH, while pulling
 * up increments page and requests NETWORK_LOAD_MORE.
 */
package com.daldetix.aimei.fragment;

import android.annotation.SuppressLint;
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
import com.daldetix.aimei.activity.UserInfoActivity;
import com.daldetix.aimei.adapter.ModelJobTypeAdapter;
import com.daldetix.aimei.adapter.ModelListAdapter;
import com.daldetix.aimei.adapter.ModelScreenAdapter;
import com.daldetix.aimei.adapter.ModelTypeAdapter;
import com.daldetix.aimei.base.BaseFragment;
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
 * 找模特
 */

public class ModelFragment extends BaseFragment {
    @BindView(R.id.m_city_line)
    LinearLayout mCityLine;
    @BindView(R.id.m_city_name)
    TextView mCityName;
    @BindView(R.id.m_search_et)
    EditText mSearchEt;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;



    /**
     * Filter values sent by getModelData in this order. An empty string means the filter is not
     * applied, and the reset tab listener sets every one back to empty.
     */
    private String  working_city="",search="",sort="",type="",model_job_type="",
            sex="",offerid="",style="",minmum="",highest="";
    /**
     * One-based page number. Refreshes set it to 1, load-more increments it before the request,
     * and a failed load-more decrements it again.
     */
    private int page=1;
    /**
     * Province and city list loaded in initEvent. onClick checks it for null before opening the
     * picker.
     */
    private List<CityDataBean> cityData;
    /**
     * headers and popupViews are parallel lists: entry i of each forms tab i of the DropDownMenu,
     * so both must be filled in the same order.
     */
    private List<String>headers=new ArrayList<>();
    private List<View>popupViews =new ArrayList<>();
    private ModelTypeAdapter modelTypeAdapter;
    private ModelJobTypeAdapter modelJobTypeAdapter;
    private ModelScreenAdapter modelScreenAdapter;
    private ModelListAdapter modelListAdapter;
    /**
     * Found inside modelListView rather than bound with BindView, because that view is inflated
     * separately and handed to the DropDownMenu as its content.
     */
    private SmartRefreshLayout mSmartRefresh;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_model, container, false);
    }
    @Override
    protected void initListener() {
        //搜索
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires for both key down and key up. Only ENTER on ACTION_DOWN is handled,
                // so one press sends one request. Returning false lets the event continue to the
                // EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //键盘搜索、
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Stores the trimmed text as the search filter. An empty box therefore clears
                    // the search and reloads page 1 with the other filters kept.
                    search=mSearchEt.getText().toString().trim();
                    page=1;
                    // The loading dialog is dismissed in getModelData's callback, whether the
                    // response succeeds or fails.
                    LoadingDialog.showLoading(getActivity());
                    getModelData("NETWORK_REFRESH");
                }
                return false;
            }
        });

        //底部拉动
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ends any running pull-to-refresh so the two indicators are not active together.
                // page is raised before the request, and getModelData lowers it again if the
                // request fails.
                mSmartRefresh.finishRefresh();
                page++;
                getModelData("NETWORK_LOAD_MORE");
            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Mirrors the load-more listener: it stops a running load-more, then reloads from
                // page 1 so the list is replaced rather than appended to.
                mSmartRefresh.finishLoadMore();
                page=1;
                getModelData("NETWORK_REFRESH");
            }
        });


        //模特类型
        modelTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-select list: oldPostion holds the last checked row, and -1 means none, so
                // the first click only checks. Example: with oldPostion 2, clicking row 5 unchecks
                // row 2, checks row 5 and sets oldPostion to 5.
                ModelTypeBean modelTypeBean=(ModelTypeBean) adapter.getItem(position);
                if (oldPostion!=position&&oldPostion>-1) {
                    ModelTypeBean oldbean = (ModelTypeBean) adapter.getItem(oldPostion);
                    oldbean.setCheck(false);
                    // The bean is passed as a change payload, so only those rows are rebound
                    // instead of the whole list.
                    adapter.notifyItemChanged(oldPostion, modelTypeBean);
                }
                modelTypeBean.setCheck(true);
                adapter.notifyItemChanged(position, modelTypeBean);
                oldPostion=position;

                // The model type filter is the chosen item's id as a string, and the list reloads
                // from page 1 right away.
                type=String.valueOf(modelTypeBean.getId());

                dropDownMenu.setTabText(modelTypeBean.getTitle());
                dropDownMenu.closeMenu();
                page=1;
                getModelData("NETWORK_REFRESH");
            }
        });


        //工作类型选择
        modelJobTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the m_title_line child toggle a group. The new check state is
                // copied into select as well, and the row is rebound with the bean as payload. No
                // request is made until the submit button is pressed.
                if (view.getId()==R.id.m_title_line){
                    WorkTypeBean workTypeBean=(WorkTypeBean)adapter.getItem(position);
                    if (workTypeBean.isCheck()){
                        workTypeBean.setCheck(false);
                    }else {
                        workTypeBean.setCheck(true);
                    }
                    workTypeBean.setSelect(workTypeBean.isCheck());
                    adapter.notifyItemChanged(position,workTypeBean);
                }
            }
        });



        //条目点击
        modelListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Opens the user info screen for the tapped model, passing its uid under the key
               // touid.
               ModelListBean.DataBean dataBean =(ModelListBean.DataBean)adapter.getItem(position);
               Bundle bundle=new Bundle();
               bundle.putString("touid",dataBean.getUid());
               IntentUtils.startActivity(getContext(), UserInfoActivity.class,bundle);

            }
        });

    }
    @Override
    public void initEvent() {
        EditTextScollerWorkaround.assistActivity(getActivity(),null);

        setTopView("",false);

        //获取城市数据
        cityData = new CityUtils().getCityData(getActivity());



        // Tab titles. Their order must match the popupViews order added further down.
        headers.add("综合排序");
        headers.add("模特类型");
        headers.add("工作类型");
        headers.add("筛选");

        // Reset action: clears the city label, every filter field and the search box, closes the
        // menu, and calls getAllData, which reloads the option lists and page 1.
        dropDownMenu.setOnTabClickListion(new DropDownMenu.OnTabClickListion() {
            @Override
            public void onTabListion() {

                mCityName.setText("全国");
                working_city="";
                search="";
                sort="";
                type="";
                model_job_type="";
                sex="";
                offerid="";
                style="";
                minmum="";
                highest="";

                dropDownMenu.setTabText(2,"模特类型");

                dropDownMenu.closeMenu();

                mSearchEt.setText("");

                getAllData();
            }
        });


        //综合排序
        TextView contentView = new TextView(getActivity());


        //模特类型
        View modelTypeView = LayoutInflater.from(getActivity()).inflate(R.layout.dropdown_onetype_view, null);
        // Model type popup. Its adapter starts empty and is filled by the getModelTypeData
        // response in getAllData.
        RecyclerView mRecy=  modelTypeView.findViewById(R.id.m_recy);
        mRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        modelTypeAdapter=new ModelTypeAdapter();
        mRecy.setAdapter(modelTypeAdapter);

        //工作类型
        View modelJobTypeView = LayoutInflater.from(getActivity()).inflate(R.layout.dropdown_twotype_view, null);
        RecyclerView mRecy1=  modelJobTypeView.findViewById(R.id.m_recy);
        mRecy1.setLayoutManager(new LinearLayoutManager(getActivity()));
        modelJobTypeAdapter=new ModelJobTypeAdapter();
        mRecy1.setAdapter(modelJobTypeAdapter);
        // Job type reset button: clears model_job_type, calls setRegist on every group, redraws
        // the list and reloads page 1 with no job type filter.
        modelJobTypeView.findViewById(R.id.m_regist_tv).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View v) {
                model_job_type="";
                if (modelJobTypeAdapter != null) {
                    for (int i=0;i<modelJobTypeAdapter.getData().size();i++){
                        modelJobTypeAdapter.getData().get(i).setRegist();
                    }
                }
                modelJobTypeAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                page=1;
                getModelData("NETWORK_REFRESH");
            }
        });
        // Job type submit: walks every group's children and appends the id of each checked child
        // followed by a comma. Example: checked children with ids 3 and 7 give "3,7,". Groups with
        // null children are skipped.
        modelJobTypeView.findViewById(R.id.m_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so ids from an earlier submit do not build up.
                model_job_type="";
                for (int i=0;i<modelJobTypeAdapter.getData().size();i++){
                    if (modelJobTypeAdapter.getData().get(i).getChildren()!=null){
                        for (int j=0;j<modelJobTypeAdapter.getData().get(i).getChildren().size();j++){
                            if (modelJobTypeAdapter.getData().get(i).getChildren().get(j).isClildCheck()){
                                if (j<modelJobTypeAdapter.getData().get(i).getChildren().size()){
                                    model_job_type =model_job_type+ modelJobTypeAdapter.getData().get(i).getChildren().get(j).getId()+",";
                                }else {
                                    if (model_job_type.equals("")){
                                        model_job_type =String.valueOf(modelJobTypeAdapter.getData().get(i).getChildren().get(j).getId());
                                    }else {
                                        model_job_type =model_job_type+modelJobTypeAdapter.getData().get(i).getChildren().get(j).getId();
                                    }
                                }

                            }
                        }
                    }
                }
                dropDownMenu.closeMenu();
                page=1;
                getModelData("NETWORK_REFRESH");
            }
        });

        //筛选
        View screenView = LayoutInflater.from(getActivity()).inflate(R.layout.dropdown_twotype_view, null);
        RecyclerView mRecy2=  screenView.findViewById(R.id.m_recy);
        mRecy2.setLayoutManager(new LinearLayoutManager(getActivity()));
        modelScreenAdapter=new ModelScreenAdapter();
        mRecy2.setAdapter(modelScreenAdapter);
        screenView.findViewById(R.id.m_regist_tv).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View v) {
                // Screen reset: clears the five screen filters and unchecks every option in each
                // section. The height section has no option list, so the null check skips it.
                sex="";
                offerid="";
                style="";
                minmum="";
                highest="";
                if (modelScreenAdapter != null) {
                    List<ModelScreenBean>data=modelScreenAdapter.getData();
                    for (int i=0;i<data.size();i++){
                        List<ModelTypeBean> modelTypeBeans=data.get(i).getModelTypeBeans();
                        if (modelTypeBeans!=null){
                            for (int j=0;j<modelTypeBeans.size();j++){
                                modelTypeBeans.get(j).setCheck(false);
                            }
                        }
                    }
                }
                modelScreenAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                page=1;
                getModelData("NETWORK_REFRESH");
            }
        });
        // Screen submit: rebuilds the five screen filters from the current selections each time,
        // so unchecked options drop out of the filter.
        screenView.findViewById(R.id.m_submit_tv).setOnClickListener(new View.OnClickListener() {
            // Holds the option list of the section being read. It is reassigned in each case of
            // the switch.
            private List<ModelTypeBean> modelTypeBeans;

            @Override
            public void onClick(View v) {
                sex="";
                offerid="";
                style="";
                minmum="";
                highest="";
                if (modelScreenAdapter != null) {
                    List<ModelScreenBean>data=modelScreenAdapter.getData();
                    for (int i=0;i<data.size();i++){
                        // Item types match the sections built in getAllData: 0 sex, 1 offer, 2
                        // style, 3 height.
                        switch (data.get(i).getItemType()){
                            case 0:
                                modelTypeBeans=data.get(i).getModelTypeBeans();
                                for (int j=0;j<modelTypeBeans.size();j++){
                                    if (modelTypeBeans.get(j).isCheck()){
                                        // Sex is single-valued. If several options were checked,
                                        // the last checked one in list order wins. The offer case
                                        // below does the same.
                                        sex=String.valueOf(modelTypeBeans.get(j).getId());
                                    }
                                }
                                break;
                            case 1:
                                modelTypeBeans=data.get(i).getModelTypeBeans();
                                for (int j=0;j<modelTypeBeans.size();j++){
                                    if (modelTypeBeans.get(j).isCheck()){
                                        offerid=String.valueOf(modelTypeBeans.get(j).getId());
                                    }
                                }
                                break;

                            case 2:
                                modelTypeBeans=data.get(i).getModelTypeBeans();
                                for (int j=0;j<modelTypeBeans.size();j++){
                                    if (modelTypeBeans.get(j).isCheck()){
                                        if (j<modelTypeBeans.size()){
                                            // Style is multi-valued: each checked id is followed
                                            // by a comma. Example: checked ids 2 and 5 give
                                            // "2,5,".
                                            if (style.equals("")){
                                                style=modelTypeBeans.get(j).getId()+",";
                                            }else {
                                                style=style+modelTypeBeans.get(j).getId()+",";
                                            }
                                        }else {
                                            style=style+modelTypeBeans.get(j).getId();
                                        }

                                    }
                                }
                                break;
                            case 3:
                                // Height bounds are read from the two EditTexts the adapter
                                // exposes and are sent as trimmed text.
                                highest=modelScreenAdapter.mHighetsEt.getText().toString().trim();
                                minmum=modelScreenAdapter.mMinmumEt.getText().toString().trim();
                                break;
                        }
                    }
                }
                Log.e("ModelFragment",style);
                dropDownMenu.closeMenu();
                page=1;
                getModelData("NETWORK_REFRESH");

            }
        });

        // Popup order: sort, model type, job type, screen. It matches the headers list.
        popupViews.add(contentView);
        popupViews.add(modelTypeView);
        popupViews.add(modelJobTypeView);
        popupViews.add(screenView);

        //列表
        View modelListView = LayoutInflater.from(getActivity()).inflate(R.layout.model_list_view, null);
        // MATCH_PARENT so the list fills the DropDownMenu's content area.
        modelListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        RecyclerView mRecy3=  modelListView.findViewById(R.id.m_model_recy);
        mSmartRefresh=modelListView.findViewById(R.id.m_Smart_refresh);
        mRecy3.setLayoutManager(new LinearLayoutManager(getActivity()));
        VerticalItemDecoration mItemDecoration = new VerticalItemDecoration(getActivity(),1);
        mItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        mRecy3.addItemDecoration(mItemDecoration);
        modelListAdapter=new ModelListAdapter();
        // When the adapter holds no items, it shows the model_empty text.
        setEmptyView(modelListAdapter, R.string.model_empty);
        mRecy3.setAdapter(modelListAdapter);



        // Must come after all four popups are added, because the menu builds its tabs from the two
        // lists.
        dropDownMenu.setDropDownMenu(headers,popupViews,modelListView);

        // First load of option lists and page 1.
        getAllData();


    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({ R.id.m_city_line})
    @Override
    public void onClick(View view) {
        // Only m_city_line is bound to this handler.
        switch (view.getId()) {
            case R.id.m_city_line:
                // Builds a list of province names and, at the same index, a list of that
                // province's city names. The picker's options1 and options2 index these lists.
                if (cityData != null) {
                    List<String>materList=new ArrayList<>();
                    List<List<String>>citiesStringList=new ArrayList<>();
                    for (int i = 0; i < cityData.size(); i++) {
                        materList.add(cityData.get(i).getProvince());
                        List<String> strings=new ArrayList<>();
                        for (int j=0;j<cityData.get(i).getCities().size();j++) {
                            strings.add(cityData.get(i).getCities().get(j).getCity());
                        }
                        citiesStringList.add(strings);
                    }
                    SingleOptionsPicker.openCityPicker(getActivity(),materList, citiesStringList, new SingleOptionsPicker.OnPickerOptionsClickListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // Example: options1 0 and options2 3 pick the fourth city of the first
                            // province. Its name becomes both the label and the working_city
                            // filter.
                            mCityName.setText(citiesStringList.get(options1).get(options2));
                            working_city=citiesStringList.get(options1).get(options2);
                            // Ends any running load-more before the list is reloaded from page 1.
                            mSmartRefresh.finishLoadMore();
                            page=1;
                            getModelData("NETWORK_REFRESH");
                        }
                    });
                }
                break;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void getAllData() {

        //模特类型
        HttpManager.getInstance().getModelTypeData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModleTypeData response) {
                // Code 1 means success. Any other code shows the message and leaves the adapter as
                // it was.
                if (code != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                // On success the response is dereferenced directly, and the adapter is only
                // replaced when data is non-null.
                if (response.getData()!=null){
                    modelTypeAdapter.setNewData(response.getData());
                }
            }
        });

        //工作类型
        HttpManager.getInstance().getModelJobData(new HttpEngine.OnResponseCallback<HttpResponse.getModleJobData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModleJobData response) {
                if (code != 1) {
                    ToastUtil.show(msg);
                    return;
                }
                if (response.getData()!=null){
                    modelJobTypeAdapter.setNewData(response.getData());
                }
            }
        });

        // The screen sections are built in a fixed order. Sex is built locally with ids 1 and 2,
        // offer is appended in the offer callback, and style and height are appended in the nested
        // style callback. Only then is the adapter set, so a failure in either request leaves the
        // screen panel unchanged.
        List<ModelScreenBean>modelScreenBeanList=new ArrayList<>();
        ModelScreenBean modelScreenBean=new ModelScreenBean(0);
        modelScreenBean.setTitle("性别");

        List<ModelTypeBean> modelTypeBeans=new ArrayList<>();
        ModelTypeBean modelTypeBean=new ModelTypeBean();
        modelTypeBean.setTitle("男");
        modelTypeBean.setId("1");
        modelTypeBeans.add(modelTypeBean);
        ModelTypeBean modelTypeBean2=new ModelTypeBean();
        modelTypeBean2.setTitle("女");
        modelTypeBean2.setId("2");
        modelTypeBeans.add(modelTypeBean2);
        modelScreenBean.setModelTypeBeans(modelTypeBeans);
        modelScreenBeanList.add(modelScreenBean);



        //报价
        HttpManager.getInstance().getModelOfferData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModleTypeData response) {
                if (code != 1) {
                    ToastUtil.show(msg);
                }else {
                    List<ModelTypeBean>modelTypeBeans= response.getData();
                    ModelScreenBean modelScreenBean1=new ModelScreenBean(1);
                    modelScreenBean1.setTitle("报价");
                    modelScreenBean1.setModelTypeBeans(modelTypeBeans);
                    modelScreenBeanList.add(modelScreenBean1);


                    //模特风格
                    HttpManager.getInstance().getModelStyleData(new HttpEngine.OnResponseCallback<HttpResponse.getModleTypeData>() {
                        @Override
                        public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModleTypeData response) {
                            if (code != 1){
                                ToastUtil.show(msg);
                            }else {
                                List<ModelTypeBean>modelTypeBeans= response.getData();
                                ModelScreenBean modelScreenBean2=new ModelScreenBean(2);
                                modelScreenBean2.setTitle("模特风格");
                                modelScreenBean2.setModelTypeBeans(modelTypeBeans);
                                modelScreenBeanList.add(modelScreenBean2);

                                //模特身高
                                ModelScreenBean modelScreenHeight=new ModelScreenBean(3);
                                modelScreenHeight.setTitle("身高");
                                modelScreenBeanList.add(modelScreenHeight);

                                // The screen adapter gets its sections only here, after both
                                // nested requests succeed.
                                modelScreenAdapter.setNewData(modelScreenBeanList);

                            }
                        }
                    });

                }
            }
        });


        // The list request starts at the same time as the option requests and does not wait for
        // them.
        page=1;
        LoadingDialog.showLoading(getActivity());
        getModelData("NETWORK_REFRESH");

    }

    /**
     * Fetches one page using the current filter fields and page. loadType decides whether the
     * result replaces the list (NETWORK_REFRESH) or is appended to it (any other value).
     */
    private void getModelData(String loadType) {
        HttpManager.getInstance().getModelData(working_city,search,sort,type,model_job_type,sex,offerid,style,minmum,highest,String.valueOf(page),new HttpEngine.OnResponseCallback<HttpResponse.getModleListData>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.getModleListData response) {
                // Every response dismisses the loading dialog. When none is showing, this is just
                // a no-op call here.
                LoadingDialog.disDialog();
                if (code != 1) {
                    ToastUtil.show(msg);
                    // A failed refresh ends the indicator with a failure flag. A failed load-more
                    // also lowers page. Example: page 3 fails, page returns to 2, and the next
                    // pull asks for 3 again.
                    if (loadType.equals("NETWORK_REFRESH")){
                        mSmartRefresh.finishRefresh(false);
                    }else {
                        page--;
                        mSmartRefresh.finishLoadMore(false);
                    }
                }else {

                    ModelListBean modelListBean=response.getData();
                    List<ModelListBean.DataBean>modelListlist=modelListBean.getData();

                    // A refresh replaces the adapter data and ends the refresh indicator.
                    if (loadType.equals("NETWORK_REFRESH")){
                        modelListAdapter.setNewData(modelListlist);
                        mSmartRefresh.finishRefresh();
                    }else {
                        modelListAdapter.addData(modelListlist);
                        // A short page marks the end of the list. Example: per_page 10 and 4 items
                        // returned calls finishLoadMoreWithNoMoreData, while 10 items leaves
                        // load-more enabled.
                        if (modelListlist.size()<modelListBean.getPer_page()){
                            mSmartRefresh.finishLoadMoreWithNoMoreData();
                        }else {
                            mSmartRefresh.finishLoadMore();
                        }

                    }

                }
            }
        });
    }

    /**
     * Index of the checked row in the model type list, used by its click listener. -1 means no row
     * has been checked yet.
     */
    private int oldPostion=-1;
    /**
     * Left empty: all loading here is started from initEvent and from the listeners.
     */
    @Override
    public void onLazyLoad() {

    }
}
