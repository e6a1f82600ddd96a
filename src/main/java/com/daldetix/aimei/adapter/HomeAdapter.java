/*
 * Builds the home screen as one list with several view types: a banner, an icon grid and two
 * ranked lists of people. The view type read back from the view holder picks the layout registered
 * in the constructor and the branch of convert that fills the row. The grid row and both ranked
 * rows each hold a nested RecyclerView with its own child adapter, and item taps in it are
 * forwarded to one of the three public listener fields. Each ranked row also gets a footer, built
 * from add_recycle_food, whose click leads to a further list screen.
 */
package com.daldetix.aimei.adapter;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.MoreTalentActivity;
import com.daldetix.aimei.activity.MoreWorkActivity;
import com.daldetix.aimei.activity.TalentListActivity;
import com.daldetix.aimei.activity.WorkListActivity;
import com.daldetix.aimei.bean.HomeBean;
import com.daldetix.aimei.bean.HomeDataBean;
import com.daldetix.aimei.utils.BannerImageLoader;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.WordUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder> {
    /**
     * Title view of the ranked row bound most recently. Cases 3 and 4 reassign it, and it is used
     * only within the same call.
     */
    private TextView mTitle;
    private TextView mRightTitle;
    /**
     * A new footer view is inflated at the start of every convert call. Only cases 3 and 4 attach
     * it, so each nested adapter gets its own footer instance.
     */
    private View inflate;

    public HomeAdapter() {
        // Starts with no data. The four addItemType calls map view types 1 to 4 to layouts; types
        // 3 and 4 share one layout because both show a titled list with a footer.
        super(null);
        // 初始化这些数据类型的view
        addItemType(1, R.layout.home_banner_view);
        addItemType(2, R.layout.home_img_view);
        addItemType(3, R.layout.home_talent_view);
        addItemType(4, R.layout.home_talent_view);

    }


    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {

        // Inflated with no parent because addFooterView attaches it to the nested list later. A
        // new instance is needed on each bind, since a view can belong to only one parent.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.add_recycle_food, null);
        TextView moreTitle = inflate.findViewById(R.id.m_more_title);


        switch (helper.getItemViewType()) {

            case 1:

                // Collects the slide addresses in order, so the banner shows the slides in the
                // order getSlide returns them.
                List<HomeDataBean.SlideBean> sliderbeans = item.getSlide();
                List<String> dataString = new ArrayList<>();

                for (int i = 0; i < sliderbeans.size(); i++) {

                    dataString.add(sliderbeans.get(i).getSlide_url());
                }

                Banner banner = helper.getView(R.id.m_banner);
                // Clips the banner to a rounded rectangle with a corner radius of 10 pixels,
                // computed from the view's width and height.
                banner.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int curveRadius = 10;
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), curveRadius);
                    }
                });
                banner.setClipToOutline(true);

                banner.setIndicatorGravity(6);
                banner.setImages(dataString);
                banner.setImageLoader(new BannerImageLoader(mContext));
                banner.start();
                break;

            case 2:
                RecyclerView imgRecyclerView = helper.getView(R.id.m_home_image_rela);
                // Four columns: eight entries fill two rows, and a ninth starts a third row.
                imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                HomeImageAdapter homeImageAdapter = new HomeImageAdapter();
                imgRecyclerView.setAdapter(homeImageAdapter);
                homeImageAdapter.setNewData(item.getList());
                homeImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        HomeDataBean.ListBean listBean = (HomeDataBean.ListBean) adapter.getItem(position);

                        // Passes the tapped entry to homeOnClickListion. setHomeOnClickListion
                        // must be called before any tap, because the field is used without a null
                        // check.
                        homeOnClickListion.onImageClick(listBean);
                    }
                });
                break;
            case 3:

                mTitle = helper.getView(R.id.m_title);

                mTitle.setText(WordUtil.getString(R.string.home_Talent));
                mTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.startActivity(mContext, TalentListActivity.class);
                    }
                });
                List<HomeDataBean.ModelReviewBean> data = item.getModelReview();
                RecyclerView rlvTalent = helper.getView(R.id.m_home_item_recy);
                rlvTalent.setLayoutManager(new LinearLayoutManager(mContext));
                HomeTalentAdapter homeTalentAdapter = new HomeTalentAdapter();
                rlvTalent.setAdapter(homeTalentAdapter);
                // Copies at most the first five entries and skips nulls. For example, seven
                // entries with index 2 null give a list of four, and three non-null entries give
                // three.
                List<HomeDataBean.ModelReviewBean> list = new ArrayList<>();

                if (data.size()>5) {
                    for (int i = 0; i < 5; i++) {

                        if (data.get(i) != null) {
                            list.add(data.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {

                        if (data.get(i) != null) {
                            list.add(data.get(i));
                        }
                    }
                }
                homeTalentAdapter.setNewData(list);

                // Forwards only the tapped person's uid; the bean comes from the nested adapter's
                // data at that position.
                homeTalentAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HomeDataBean.ModelReviewBean modelReviewBean = (HomeDataBean.ModelReviewBean) adapter.getItem(position);
                        homeTalentOnClickListion.onTalentClick(modelReviewBean.getUid());
                    }
                });
                moreTitle.setText(WordUtil.getString(R.string.home_more_Talent));
                // The footer is added to the nested list after its rows, so it sits below at most
                // five people. Its click passes MoreTalentActivity to IntentUtils.startActivity.
                homeTalentAdapter.addFooterView(inflate);

                inflate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IntentUtils.startActivity(mContext, MoreTalentActivity.class);
                    }
                });

                break;
            case 4:

                mTitle = helper.getView(R.id.m_title);

                mTitle.setText(WordUtil.getString(R.string.home_works));
                mTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.startActivity(mContext, WorkListActivity.class);
                    }
                });
                // Trims and adds a footer the same way as case 3, but takes its data from
                // getUsersVideo and uses the works titles and screens.
                List<HomeDataBean.ModelReviewBean> data2 = item.getUsersVideo();
                RecyclerView rlvTalent2 = helper.getView(R.id.m_home_item_recy);
                rlvTalent2.setLayoutManager(new LinearLayoutManager(mContext));
                HomeTalentAdapter homeTalentAdapter2 = new HomeTalentAdapter();
                rlvTalent2.setAdapter(homeTalentAdapter2);
                List<HomeDataBean.ModelReviewBean> list2 = new ArrayList<>();
                if (data2.size() > 5) {
                    for (int i = 0; i < 5; i++) {

                        if (data2.get(i) != null) {
                            list2.add(data2.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < data2.size(); i++) {

                        if (data2.get(i) != null) {
                            list2.add(data2.get(i));
                        }
                    }
                }
                homeTalentAdapter2.setNewData(list2);

                homeTalentAdapter2.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HomeDataBean.ModelReviewBean modelReviewBean = (HomeDataBean.ModelReviewBean) adapter.getItem(position);
                        // Unlike case 3, passes the whole bean plus its position in the trimmed
                        // nested list, so the position is 0 to 4.
                        homeWorkOnClickListion.onWorkClick(modelReviewBean,position);
                    }
                });
                moreTitle.setText(WordUtil.getString(R.string.home_more_works));
                homeTalentAdapter2.addFooterView(inflate);

                inflate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IntentUtils.startActivity(mContext, MoreWorkActivity.class);
                    }
                });

                break;
        }

    }

    /**
     * Public fields, set through the setters below; each one is read only when a row of the
     * matching nested list is tapped.
     */
    public HomeTalentOnClickListion homeTalentOnClickListion;
    public HomeWorkOnClickListion homeWorkOnClickListion;

    public void setHomeTalentOnClickListion(HomeTalentOnClickListion homeTalentOnClickListion) {
        this.homeTalentOnClickListion = homeTalentOnClickListion;
    }

    public interface HomeTalentOnClickListion {
        void onTalentClick(String uid);
    }

    public void setHomeWorkOnClickListion(HomeWorkOnClickListion homeWorkOnClickListion) {
        this.homeWorkOnClickListion = homeWorkOnClickListion;
    }

    public interface HomeWorkOnClickListion {
        void onWorkClick(HomeDataBean.ModelReviewBean modelReviewBean,int position);
    }

    public HomeOnClickListion homeOnClickListion;

    public void setHomeOnClickListion(HomeOnClickListion homeOnClickListion) {
        this.homeOnClickListion = homeOnClickListion;
    }

    public interface HomeOnClickListion {
        void onImageClick(HomeDataBean.ListBean listBean);
    }

}
