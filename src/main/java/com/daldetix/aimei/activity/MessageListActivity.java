/*
 * Shows the user's IM conversations. It takes the conversation uids from the IM library, asks the
 * server for those users' profiles, and adds each user's last message before filling a
 * RecyclerView. Tapping a row opens the chat room with that user. The delete child view removes
 * the conversation from the IM store and from the list. Every unread-count event from the IM
 * library reloads the whole list.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.ChatUserListAdapter;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ActivityManager;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.VerticalItemDecoration;
import com.daldetix.imlibrary.bean.ImUserBean;
import com.daldetix.imlibrary.event.ImUnReadCountEvent;
import com.daldetix.imlibrary.utils.ImMessageUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseActivity {

    @BindView(R.id.m_chat_user_list)
    RecyclerView mChatUserList;
    private ChatUserListAdapter chatUserListAdapter;


    @Override
    public int initLayoutView() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initLoad() {
        super.initLoad();
        loadData();

    }

    @Override
    public void initView() {
        super.initView();
        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ActivityManager.getInstance().addActivity(this);
        setToolBar("消息", false);
        mChatUserList.setLayoutManager(new LinearLayoutManager(this));
        VerticalItemDecoration decoration = new VerticalItemDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider_view));
        mChatUserList.addItemDecoration(decoration);
        chatUserListAdapter = new ChatUserListAdapter();
        mChatUserList.setAdapter(chatUserListAdapter);
        // While the adapter has no items, the list shows the message_empty text.
        setEmptyView(chatUserListAdapter, R.string.message_empty);

    }
    /*
     * 加载消息列表
     */
    public void loadData() {
        /*
         *获取会话 uid
         * */
        String uids = ImMessageUtil.getInstance().getConversationUids();
        // The uid string goes to the server as returned by the IM helper; a status other than 1
        // only shows the server message and keeps the current list.
        HttpManager.getInstance().getChatUser(uids, new HttpEngine.OnResponseCallback<HttpResponse.getChatUserData>() {
            @Override
            public void onResponse(int i, @Nullable String s, @Nullable HttpResponse.getChatUserData getChatUserData) {
                if (i != 1) {
                    ToastUtil.show(s);
                    return;
                }
                List<ImUserBean> data = getChatUserData.getData();
                // The IM helper pairs each returned profile with its last message. setNewData then
                // replaces the adapter's items rather than adding to them.
                List<ImUserBean> lastMsgInfoList = ImMessageUtil.getInstance().getLastMsgInfoList(data);
                chatUserListAdapter.setNewData(lastMsgInfoList);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        chatUserListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item at the tapped position and passes the user's own uid along with
                // the peer's id, avatar, nickname and follow state to ChatRoomActivity.
                ImUserBean bean = (ImUserBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("uid", HttpManager.getInstance().getUid());
                bundle.putString("touid", bean.getId());
                bundle.putString("avatar", bean.getAvatar());
                bundle.putString("title", bean.getUser_nicename());
                bundle.putInt("follow", bean.getFollow());
                IntentUtils.startActivity(MessageListActivity.this, ChatRoomActivity.class, bundle);
            }
        });

        chatUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ImUserBean bean = (ImUserBean) adapter.getItem(position);
                // Only the delete view acts. The conversation is removed from the IM store first
                // and then from the adapter at that position, so the list matches the store
                // without a reload.
                if (view.getId() == R.id.tv_msg_remind_delete) {
                    ImMessageUtil.getInstance().removeConversation(bean.getId());
                    adapter.remove(position);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUnReadCountEvent(ImUnReadCountEvent event) {
        event.getUnReadCount();
        // Any change in the unread count triggers a full reload from the server, not an update of
        // a single row.
        if (event != null) {
            loadData();
        }

    }

    @Override
    public void onDestroy() {
       // Pairs with the registration in initView, so a destroyed activity receives no more events.
       EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
