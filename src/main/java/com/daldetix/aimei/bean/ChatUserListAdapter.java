/*
 * Binds each ImUserBean to one chat row showing the avatar, nickname, last message, time and an
 * unread badge, and lets rows slide sideways. When the adapter is attached, it keeps the
 * RecyclerView and adds an ItemSlideHelper touch listener with itself as the callback. The helper
 * then calls back through the three callback methods, which all read the stored view, so they work
 * only after attachment.
 */
package com.daldetix.aimei.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.utils.ItemSlideHelper;
import com.daldetix.imlibrary.bean.ImUserBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatUserListAdapter extends BaseQuickAdapter<ImUserBean, BaseViewHolder> implements ItemSlideHelper.Callback{
    /**
     * Null until onAttachedToRecyclerView runs; getChildViewHolder and findTargetView dereference
     * it.
     */
    private RecyclerView mRecyclerView;

    public ChatUserListAdapter() {
        super(R.layout.view_chat_user_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImUserBean item) {
        CircleImageView head_img  = helper.getView(R.id.m_herad_img);
        //头像
        ImgLoader.displayAvatar(mContext, item.getAvatar(), head_img);

        //用户
        helper.setText(R.id.m_user_name_tv, item.getUser_nicename());
        helper.setText(R.id.m_count_tv, item.getLastMessage());
        helper.setText(R.id.m_time_tv, item.getLastTime());

        int unReadCount = item.getUnReadCount();
        RoundTextView tv_number = helper.getView(R.id.m_number_tv);
        // A count of 0 or below hides the badge with GONE so it takes no space; a count of 3 shows
        // the text 3.
        if (unReadCount > 0) {
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText("" + unReadCount);
        } else {
            tv_number.setVisibility(View.GONE);
        }

        // Registers the delete view so that taps on it reach the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.tv_msg_remind_delete);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        this.mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(recyclerView.getContext(), this));
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // The slide distance is the declared width of the row's second child, so a child 80 px
        // wide gives 80; rows that are not a LinearLayout report 0.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            return viewGroup.getChildAt(1).getLayoutParams().width;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return this.mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        return this.mRecyclerView.findChildViewUnder(x, y);
    }
}
