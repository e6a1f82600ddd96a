/*
 * Lists comments, each row with its own nested reply list. convert fills the comment's fields,
 * marks rows whose author is touid, and builds a fresh CommmentChildAdapter for the replies. When
 * onMoreClickListion is set, it adds a footer that reports the comment id, a per-row page counter
 * and the row position. Taps on a reply or on the row go to onCommentChildClickListon, and every
 * callback first records the row's child adapter in adapterMap through rowOf, so the caller can
 * look it up by row and put replies into it.
 */
package com.daldetix.aimei.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.CommentsChildBean;
import com.daldetix.aimei.bean.UserComentBean;
import com.daldetix.aimei.utils.TimesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CommentsAdapter extends BaseQuickAdapter<UserComentBean.DataBean, BaseViewHolder> {

    /**
     * Written only by rowOf when a callback fires, keyed by row position at that moment; a later
     * entry for the same position replaces the earlier one, and entries are never removed.
     */
    public Map<Integer, BaseQuickAdapter> adapterMap;
    private String touid;
    public CommentsAdapter(String touid) {
        super(R.layout.view_comments_item, null);
        this.touid=touid;
        adapterMap = new HashMap<>();

    }

    @Override
    protected void convert(BaseViewHolder helper, UserComentBean.DataBean dataBean) {
            helper.setText(R.id.m_name, dataBean.getUser_nicename());
            // addtime must be numeric text, else Long.valueOf throws NumberFormatException.
            helper.setText(R.id.m_time, TimesUtils.getTimeAgo(Long.valueOf(dataBean.getAddtime())));
            helper.setText(R.id.m_count,dataBean.getContent());
            helper.setText(R.id.m_live_number, dataBean.getLikes() + "");
            CircleImageView circleImageView = helper.getView(R.id.m_user_heard);
            Glide.with(mContext).load(dataBean.getAvatar()).placeholder(R.mipmap.user_icon).into(circleImageView);
            final RoundTextView isUid = helper.getView(R.id.m_isUid_tv);
        // getUid must not be null; a null touid shows no badge.
        if (dataBean.getUid().equals(touid)){
            isUid.setVisibility(View.VISIBLE);
        }else {
            isUid.setVisibility(View.GONE);
        }
        // The row's replies: a footer asks for their next page, a tap on a reply or on the comment
        // itself starts a reply to its writer.
        commmentChildAdapter = new CommmentChildAdapter();
        commmentChildAdapter.setToUid(touid);
        // The field is overwritten at the next bind, so the callbacks capture this row's adapter
        // in a final local.
        final CommmentChildAdapter childAdapter = commmentChildAdapter;
        RecyclerView childList = helper.getView(R.id.m_child_list);
        childList.setLayoutManager(new LinearLayoutManager(mContext));
        childList.setNestedScrollingEnabled(false);
        childList.setAdapter(childAdapter);
        if (onMoreClickListion != null) { // screens that list comments without their replies show no footer
            inflate = LayoutInflater.from(mContext).inflate(R.layout.view_comments_more, childList, false);
            // A one-slot array lets the click lambda keep a counter: the first tap sends page 1,
            // the next sends 2, and a rebind starts again at 1.
            final int[] page = {1};
            inflate.setOnClickListener(v -> onMoreClickListion.onClickListon(dataBean.getId(), page[0]++, rowOf(helper, childAdapter)));
            childAdapter.addFooterView(inflate);
        }
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onCommentChildClickListon != null) onCommentChildClickListon.onClickListon(dataBean.getId(), childAdapter.getItem(position), rowOf(helper, childAdapter));
        });
        helper.itemView.setOnClickListener(v -> {
            // Only id, uid and buser_nicename are filled; the other reply fields stay unset.
            CommentsChildBean.DataBean comment = new CommentsChildBean.DataBean();
            comment.setId(dataBean.getId());
            comment.setUid(dataBean.getUid());
            comment.setBuser_nicename(dataBean.getUser_nicename());
            if (onCommentChildClickListon != null) onCommentChildClickListon.onClickListon(dataBean.getId(), comment, rowOf(helper, childAdapter));
        });
        }

    /** The row's position now, with its reply list kept under it, since rows shift when a comment is added above them. */
    private int rowOf(BaseViewHolder helper, CommmentChildAdapter childAdapter) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row awaits layout,
        // and the entry is then stored under -1.
        int row = helper.getAdapterPosition();
        adapterMap.put(row, childAdapter);
        return row;
    }

    /**
     * Each bound row's reply adapter, under the row's position.
     */
    public Map<Integer, BaseQuickAdapter> getAdapterMap() {
        return adapterMap;
    }


    /**
     * 二级评论
     */
    public interface  OnMoreClickListion{
        /**
         * Receives the comment id, the page number and the row position, in that order.
         */
        void onClickListon(String commentId, int childIndex, int childCount);
    }
    /**
     * Checked at bind time: setting it after rows are bound adds footers only to rows bound later.
     */
    public OnMoreClickListion onMoreClickListion;
    public void setOnMoreClickListion(OnMoreClickListion onMoreClickListion){
        this.onMoreClickListion=onMoreClickListion;
    }

    /**
     * 三级评论
     */
   public interface OnCommentChildClickListon{
        /**
         * Receives the comment id, the tapped reply or the stub built from the comment, and the
         * row position.
         */
        void onClickListon(String commentId, CommentsChildBean.DataBean dataBean, int childIndex);
    }
    public OnCommentChildClickListon onCommentChildClickListon;
    public void setOnCommentChildClickListon(OnCommentChildClickListon onCommentChildClickListon){
        this.onCommentChildClickListon=onCommentChildClickListon;
    }
    private CommmentChildAdapter commmentChildAdapter;
    private View inflate;
}
