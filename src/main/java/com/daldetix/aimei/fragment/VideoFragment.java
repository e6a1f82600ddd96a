/*
 * Shows the 视频 screen: a vertical RecyclerView of video rows fed by VideoProductUserAdapter, where
 * a row's player is released as the row leaves the window. initView inflates the layout, and
 * initEvent sets the top bar and wires the list and adapter. initListener adds item clicks only
 * once that adapter exists. onLazyLoad picks a loader according to whether loginBean is set.
 */
package com.daldetix.aimei.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import xyz.doikki.videoplayer.player.VideoView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.VideoProductUserAdapter;
import com.daldetix.aimei.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

//视频
public class VideoFragment extends BaseFragment {

    /**
     * Filled from the inflated layout by VideoFragment_ViewBinding, so these fields are null
     * before binding and again after unbind.
     */
    @BindView(R.id.m_top_tv)
    TextView mTopTv;
    @BindView(R.id.m_release_tv)
    TextView mReleaseTv;
    @BindView(R.id.m_video_list)
    RecyclerView mVideoList;
    @BindView(R.id.m_smar_food)
    ClassicsFooter mSmarFood;
    @BindView(R.id.m_Smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private int page = 0;
    private int size = 10;

    /**
     * Created in initEvent; while it is still null, initListener attaches no click listener.
     */
    private VideoProductUserAdapter videoProductUserAdapter;
    @Override
    public void onLazyLoad() {
        // A non-null loginBean selects loadData, otherwise loadDataVisiTor; both receive type 2.
        if(loginBean!=null){
            loadData(2);
        }else {
            loadDataVisiTor(2);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    protected void initListener() {


        if (videoProductUserAdapter != null) {
            videoProductUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        }
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void initEvent() {
        //设置导航栏
        setTopView("视频", false);
        // The list lays out no rows until it has a layout manager, so this is set before the
        // adapter.
        mVideoList.setLayoutManager(new LinearLayoutManager(getContext()));
        videoProductUserAdapter = new VideoProductUserAdapter();
        mVideoList.setAdapter(videoProductUserAdapter);
        mVideoList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Each detached row is searched for a player with id m_video, and rows without one
                // give null and are skipped. A player in full screen is left alone, so scrolling
                // its row away does not stop it. Any other player is released as its row leaves
                // the window.
                VideoView videoView = view.findViewById(R.id.m_video);
                if (videoView != null && !videoView.isFullScreen()) {
                    videoView.release();
                }
            }
        });

    }

    private void loadData(int type){
    }
    private void loadDataVisiTor(int type){
    }

}
