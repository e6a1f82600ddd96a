/*
 * Shows one page of face keys as a grid of images and turns taps into face or delete callbacks.
 * Each cell is an ImageView whose tag holds its key, and one click listener built in the
 * constructor is shared by every cell and reads that tag. The key "<" draws the delete icon and
 * calls onFaceDeleteClick. Any other non-empty key calls onFaceClick with the key and the view id,
 * which setData sets to the face's drawable resource. Empty keys are padding cells that show no
 * image and are made unclickable.
 */
package com.daldetix.aimei.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.aimei.R;
import com.daldetix.aimei.interfaces.OnFaceClickListener;
import com.daldetix.aimei.utils.FaceUtil;

import java.util.List;

/**
 * 描述	      适配器
 */
public class ImChatFaceAdapter extends RecyclerView.Adapter<ImChatFaceAdapter.Vh> {


    /**
     * Face keys in display order, read by position in onBindViewHolder.
     */
    private List<String> mList;
    private LayoutInflater mInflater;
    /**
     * A single listener instance shared by all holders, so each cell's key must come from the
     * clicked view's tag rather than from the holder.
     */
    private View.OnClickListener mOnClickListener;

    public ImChatFaceAdapter(List<String> list, LayoutInflater inflater, final OnFaceClickListener onFaceClickListener) {
        mList = list;
        mInflater = inflater;
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && onFaceClickListener != null) {
                    String key = (String) tag;
                    if (!TextUtils.isEmpty(key)) {
                        if ("<".equals(key)) {
                            onFaceClickListener.onFaceDeleteClick();
                        } else {
                            // The view id here is the drawable resource id that setData stored, so
                            // the listener receives the image without looking it up again.
                            onFaceClickListener.onFaceClick(key, v.getId());
                        }
                    }
                }
            }
        };
    }


    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_list_face, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        String key = mList.get(position);
        holder.setData(key);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mImageView;

        public Vh(View itemView) {
            super(itemView);
            // The root of item_list_face is cast straight to ImageView, so that layout's root must
            // be an ImageView.
            mImageView = (ImageView) itemView;
            mImageView.setOnClickListener(mOnClickListener);
        }


        void setData(String key) {
            // The tag is set even for an empty key, so a tap on a padding cell finds an empty
            // string and the listener does nothing.
            mImageView.setTag(key);
            if (!TextUtils.isEmpty(key)) {
                if ("<".equals(key)) {
                    mImageView.setImageResource(R.mipmap.icon_face_delete);
                } else {
                    int resource = FaceUtil.getFaceImageRes(key);
                    // The view id is reused to carry the resource id that onFaceClick receives.
                    mImageView.setId(resource);
                    mImageView.setImageResource(resource);
                }
            } else {
                mImageView.setClickable(false);
            }
        }
    }
}
