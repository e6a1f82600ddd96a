/*
 * Shows a bottom sheet that lists the comments for the item given by id, pages them with
 * pull-to-refresh and load-more, and lets the user post a new comment. getCommentsData fetches one
 * page using the shared page counter. The refresh listener resets that counter to 1 and the
 * load-more listener advances it, and the type string decides whether the adapter's list is
 * replaced or appended to. A successful post inserts a locally built entry at the top instead of
 * refetching, then notifies the caller through CommentCallBack. A tap outside the focused EditText
 * hides the keyboard.
 */
package com.daldetix.aimei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.CommentsAdapter;
import com.daldetix.aimei.bean.UserComentBean;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.List;

public class CommentDialog extends Dialog implements View.OnClickListener {

    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mCommentList;
    /**
     * A 1-based page number sent to getComments, shared by both listeners and by the failure path
     * of getCommentsData.
     */
    private int page = 1;
    private String id;
    private CommentsAdapter commentsAdapter;
    private EditText mPinglunEt;
    public CommentCallBack commentCallBack;
    private String otherUid;

    public CommentDialog(@NonNull Context context, String id, String otherUid, CommentCallBack commentCallBack) {
        super(context, R.style.CustomProgressDialog);
        this.id = id;
        this.otherUid = otherUid;
        this.commentCallBack = commentCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog_view);//这里设置自定义对话框布局
        setCanceledOnTouchOutside(true);//点击屏幕外部关闭dialog
        initView();
    }

    private void initView() {
        mSmartRefresh = findViewById(R.id.m_Smart_refresh);
        mCommentList = findViewById(R.id.m_comment_list);
        mPinglunEt = findViewById(R.id.m_pinglun_et);
        findViewById(R.id.m_send_comment).setOnClickListener(this);
        mCommentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before the first getCommentsData call below, because responses
        // write straight into it.
        commentsAdapter = new CommentsAdapter(otherUid);
        mCommentList.setAdapter(commentsAdapter);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Stops any running load-more, so both indicators are not spinning while the list
                // is being reset.
                mSmartRefresh.finishLoadMore();
                getCommentsData("NETWORK_REFRESH");
            }
        });

        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is bumped before the request and rolled back on failure.
                page++;
                mSmartRefresh.finishRefresh();
                getCommentsData("NETWORK_LOAD_MORE");
            }
        });
        // The first load runs as a refresh, so page 1 replaces whatever the adapter holds.
        getCommentsData("NETWORK_REFRESH");
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Bottom gravity with zero padding makes the sheet span the full width along the bottom
        // edge of the screen.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_send_comment:
                // Input that is empty or only whitespace is rejected before any request is made;
                // the trimmed text is what gets sent.
                if (mPinglunEt.getText().toString().trim().isEmpty()) {
                    ToastUtil.show("请输入评论内容");
                    return;
                }
                // The field is cleared only in the success branch, so a failed post keeps the
                // typed text for another try.
                HttpManager.getInstance().sendComment(mPinglunEt.getText().toString().trim(), id, "", "", "", new HttpEngine.OnResponseCallback<HttpResponse.getData>() {
                    @Override
                    public void onResponse(int code, @Nullable String result, @Nullable HttpResponse.getData data) {
                        if (code != 1) {
                            ToastUtil.show(result);
                        } else {
                            // The local entry mirrors a server comment: content from the field,
                            // author fields from the logged-in user, the id returned by the
                            // server, zero likes, and the current time in milliseconds as addtime.
                            long time = Calendar.getInstance().getTimeInMillis();
                            UserComentBean.DataBean dataBean = new UserComentBean.DataBean();
                            dataBean.setContent(mPinglunEt.getText().toString().trim());
                            dataBean.setUser_nicename(HttpManager.getInstance().getLoginBean().getUser_nicename());
                            dataBean.setUid(HttpManager.getInstance().getLoginBean().getId());
                            dataBean.setFabulous(0);
                            dataBean.setId(data.getData().getId());
                            dataBean.setAddtime(String.valueOf(time));
                            dataBean.setLikes(0);
                            dataBean.setAvatar(HttpManager.getInstance().getLoginBean().getAvatar());
                            // Inserting at position 0 makes the new comment appear first without
                            // reloading any pages.
                            commentsAdapter.addData(0, dataBean);
                            mPinglunEt.setText("");
                            commentCallBack.commentCallBack();
                        }
                    }
                });
                break;
        }
    }

    public interface CommentCallBack {
        void commentCallBack();
    }

    public void getCommentsData(String type) {
        HttpManager.getInstance().getComments(id, page, new HttpEngine.OnResponseCallback<HttpResponse.getUserComentBeanData>() {
            @Override
            public void onResponse(int code, @Nullable String result, @Nullable HttpResponse.getUserComentBeanData data) {
                // Closes the shared loading dialog whatever the outcome.
                LoadingDialog.disDialog();
                if (code != 1) {
                    ToastUtil.show(result);
                    // Any type other than NETWORK_REFRESH is treated as a load-more.
                    if (type.equals("NETWORK_REFRESH")) {
                        mSmartRefresh.finishRefresh();
                    } else {
                        page--;
                        mSmartRefresh.finishLoadMore();
                    }
                } else {
                    // data is read only in this branch, when code is 1.
                    UserComentBean userHomeBean = data.getData();
                    List<UserComentBean.DataBean> list = userHomeBean.getData();
                    if (type.equals("NETWORK_REFRESH")) {
                        mSmartRefresh.finishRefresh();
                        // A refresh replaces the list, so rows loaded from earlier pages are
                        // dropped.
                        commentsAdapter.setNewData(list);
                    } else {
                        mSmartRefresh.finishLoadMore();
                        commentsAdapter.addData(list);
                        // A short page marks the end. For example, with per_page 10, a reply of 7
                        // rows sets no more data, while 10 rows leaves load-more enabled.
                        if (list.size() < userHomeBean.getPer_page()) {
                            mSmartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefresh.finishLoadMore();
                        }
                    }
                }
            }
        });
    }

    //点击输入框外部时收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture. The
        // event still goes on to super, so the tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds. A null focus or a non-EditText focus returns false.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The bounds are exclusive, so a touch exactly on an edge counts as outside. For
            // example, with left 0 and width 300, x 150 keeps the keyboard and x 300 hides it.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //收起键盘
    public void HideSoftInput(IBinder mIBinder) {
        // Does nothing when the token is null.
        if (mIBinder != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mIBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
