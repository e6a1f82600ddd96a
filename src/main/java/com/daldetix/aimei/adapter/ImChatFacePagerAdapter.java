/*
 * Splits the face list from FaceUtil into pages of 20 and builds one seven-column RecyclerView
 * grid per page. A delete key "<" is added to each page as its 21st cell, which fills three rows
 * of seven. If the last page is short, it is padded with empty strings. All page views are built
 * once in the constructor and kept in mViewList. instantiateItem and destroyItem only attach those
 * views to the pager and detach them, so isViewFromObject can compare by identity.
 */
package com.daldetix.aimei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.daldetix.aimei.R;
import com.daldetix.aimei.interfaces.OnFaceClickListener;
import com.daldetix.aimei.utils.FaceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述	      适配器
 */
public class ImChatFacePagerAdapter extends PagerAdapter {

    /**
     * Twenty faces plus the delete key make 21 cells, which is three full rows in the seven-column
     * grid.
     */
    private final static int FACE_COUNT = 20;//每页表情个数
    private List<View> mViewList;

    public ImChatFacePagerAdapter(Context context, OnFaceClickListener onFaceClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mViewList = new ArrayList<>();
        // The padding below appends entries to the list object that FaceUtil.getFaceList returns.
        List<String> list = FaceUtil.getFaceList();

        int sum = list.size();
        int pages = sum / FACE_COUNT;
        int remainder = sum % FACE_COUNT;

        if (remainder > 0) {//有多余的，不够一页的表情放到最后一页，凑不够的用空字符串补全
            pages++;
            // Example: with 45 faces, pages is 2 and remainder is 5, so pages becomes 3 and 3 * 20
            // - 45 = 15 empty strings are added, giving 60 entries.
            int replenishSize = pages * FACE_COUNT - sum;
            for (int i = 0; i < replenishSize; i++) {
                list.add("");
            }
        }

        List<String> faceList;
        RecyclerView page;
        int start = 0;
        int end;
        for (int i = 0; i < pages; i++) {
            page = (RecyclerView) inflater.inflate(R.layout.view_chat_face_page, null, false);
            page.setHasFixedSize(true);
            page.setLayoutManager(new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false));
            end = start + FACE_COUNT;
            faceList = new ArrayList<>();
            // Copies entries start to start+19 into the page's own list, so each page adapter has
            // a list separate from the shared face list.
            for (int j = start; j < end; j++) {
                faceList.add(list.get(j));
            }
            // The delete key goes after the 20 faces, so it is always the last cell of every page.
            faceList.add("<");//每页的最后一个位置是删除
            page.setAdapter(new ImChatFaceAdapter(faceList, inflater, onFaceClickListener));
            mViewList.add(page);
            start = end;
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }


    @Override
    public Object instantiateItem(@Nullable ViewGroup container, int position) {
        // The prebuilt view is returned as the key object, which is what makes the identity check
        // in isViewFromObject work.
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@Nullable ViewGroup container, int position, @Nullable Object object) {
        container.removeView(mViewList.get(position));
    }


    @Override
    public boolean isViewFromObject(@Nullable View view, @Nullable Object object) {
        return view == object;
    }
}
