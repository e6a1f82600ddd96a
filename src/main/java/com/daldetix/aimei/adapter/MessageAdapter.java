/*
 * Renders chat messages as rows that each have a time header and a frame. On every bind, convert
 * decides whether the header shows by walking the earlier messages with ImDateUtil.isCloseEnough.
 * It then clears the frame and inflates a left or right bubble for the message type: 1 is text, 2
 * is image and 3 is voice. The setTextData, setImageData and setVoidData helpers fill in the
 * avatar, the content, the failure icon and the loading spinner. Your own avatar comes from
 * HttpManager, and the other party's comes from the constructor argument.
 */
package com.daldetix.aimei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldetix.aimei.R;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.utils.ImDateUtil;
import com.daldetix.aimei.utils.ImTextRender;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.view.ChatVoiceLayout;
import com.daldetix.aimei.view.MyImageView;
import com.daldetix.imlibrary.bean.ImMessageBean;
import com.daldetix.imlibrary.interfaces.CommonCallback;
import com.daldetix.imlibrary.utils.ImMessageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class MessageAdapter extends BaseQuickAdapter<ImMessageBean, BaseViewHolder> {
    /**
     * This is the time of the last shown header before the row being bound.
     */
    private long mLastMessageTime;


    /**
     * Hold the bubble most recently inflated for a row. They are overwritten on every bind and
     * used only within that bind.
     */
    private View left, right;
    /**
     * Points at the voice layout of the last voice row bound.
     */
    private ChatVoiceLayout mChatVoiceLayout;
    /**
     * Avatar shown for messages not sent by you.
     */
    private String avatar;

    public MessageAdapter(String avatar) {
        super(R.layout.item_message_view, null);
        this.avatar = avatar;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ImMessageBean item) {
        final TextView time = helper.getView(R.id.m_add_time);
        // The first row always shows its header and becomes the starting point of the walk.
        if (helper.getAdapterPosition() == 0) {
            mLastMessageTime = item.getTime();
            if (time.getVisibility() != View.VISIBLE) {
                time.setVisibility(View.VISIBLE);
            }
            time.setText(ImDateUtil.getTimestampString(mLastMessageTime));
        } else {
            //与上一次显示的时间相隔较远时才显示时间
            // The last shown header is found again from the first row, so rows bound out of order
            // get the same headers.
            mLastMessageTime = getData().get(0).getTime();
            // Moves the reference to each earlier row that is not close to the current reference.
            // Example: if t1 is close to t0 but t2 is not, then for row 3 the reference ends at
            // t2.
            for (int i = 1; i < helper.getAdapterPosition(); i++) {
                if (!ImDateUtil.isCloseEnough(getData().get(i).getTime(), mLastMessageTime)) {
                    mLastMessageTime = getData().get(i).getTime();
                }
            }
            // The row shows a header only if it is not close to the last header time found by the
            // walk.
            boolean enough = ImDateUtil.isCloseEnough(item.getTime(), mLastMessageTime);
            if (enough == false) {
                mLastMessageTime = item.getTime();
                if (time.getVisibility() != View.VISIBLE) {
                    time.setVisibility(View.VISIBLE);
                }
                time.setText(ImDateUtil.getTimestampString(mLastMessageTime));
            } else {
                if (time.getVisibility() == View.VISIBLE) {
                    // GONE drops the header's space, so close messages sit directly under one
                    // another.
                    time.setVisibility(View.GONE);
                }
            }
        }

        FrameLayout frame_view = helper.getView(R.id.m_frame_view);
        int type = item.getType();

        // The frame is cleared first because recycled rows keep their old bubble, and without this
        // the bubbles would stack up.
        frame_view.removeAllViews();

        // Types other than 1, 2 and 3 leave the frame empty, with only the header shown.
        switch (type) {
            case 1://文本
                if (item.isFromSelf()) {
                    // Inflating with a null parent ignores the root's layout_ attributes, so the
                    // bubble gets the default parameters that FrameLayout.addView supplies.
                    right = LayoutInflater.from(mContext).inflate(R.layout.item_chat_text_right, null);
                    frame_view.addView(right);
                    setTextData(right, item);
                } else {
                    left = LayoutInflater.from(mContext).inflate(R.layout.item_chat_text_left, null);
                    frame_view.addView(left);
                    setTextData(left, item);
                }

                break;
            case 2://图片
                if (item.isFromSelf()) {
                    right = LayoutInflater.from(mContext).inflate(R.layout.item_chat_image_right, null);
                    frame_view.addView(right);
                    setImageData(right, item);
                } else {
                    left = LayoutInflater.from(mContext).inflate(R.layout.item_chat_image_left, null);
                    frame_view.addView(left);
                    setImageData(left, item);
                }
                break;
            case 3://语音
                if (item.isFromSelf()) {
                    right = LayoutInflater.from(mContext).inflate(R.layout.item_chat_voice_right, null);
                    frame_view.addView(right);
                    setVoidData(right, item);
                } else {
                    left = LayoutInflater.from(mContext).inflate(R.layout.item_chat_voice_left, null);
                    frame_view.addView(left);
                    setVoidData(left, item);
                }
                break;
        }
        // Clicks on a child with id voice reach the adapter's item child click listener, which
        // receives the row position.
        helper.addOnClickListener(R.id.voice);

    }

    private void setTextData(View view, ImMessageBean item) {

        CircleImageView avatar = view.findViewById(R.id.avatar);

        if (item.isFromSelf()) {
            ImgLoader.displayAvatar(mContext, HttpManager.getInstance().getAvatar(), avatar);
        } else {
            ImgLoader.displayAvatar(mContext, this.avatar, avatar);
        }

        TextView tv = view.findViewById(R.id.text);

        String text = ImMessageUtil.getInstance().getMessageText(item);

        tv.setText(ImTextRender.renderChatMessage(text));

        // The icon is only ever made visible here. That works because the bubble is freshly
        // inflated on every bind and starts in its layout's state.
        if (item.isSendFail()) {
            ImageView icon_fail = (ImageView) view.findViewById(R.id.icon_fail);
            if (icon_fail != null) {
                icon_fail.setVisibility(View.VISIBLE);
            }
        }

        ProgressBar progressBar = view.findViewById(R.id.loading);
        // INVISIBLE keeps the spinner's space, so the bubble does not shift when loading ends.
        if (item.isLoading()) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

    }

    //图片
    private void setImageData(View view, final ImMessageBean item) {

        CircleImageView avatar = view.findViewById(R.id.avatar);

        if (item.isFromSelf()) {
            ImgLoader.displayAvatar(mContext, HttpManager.getInstance().getAvatar(), avatar);
        } else {
            ImgLoader.displayAvatar(mContext, this.avatar, avatar);
        }

        final MyImageView img = (MyImageView) view.findViewById(R.id.img);

        // Hands the message to the image view before the file is known.
        img.setImMessageBean(item);

        File file = item.getImageFile();

        // A cached file is displayed straight away. Otherwise the file is fetched asynchronously
        // and delivered to this row's message and view.
        if (file != null) {
            img.setFile(file);
            ImgLoader.display(mContext, file, img);
        } else {
            ImMessageUtil.getInstance().displayImageFile(item, new CommonCallback<File>() {
                @Override
                public void callback(File file) {
                    // Storing the file on the message makes later binds take the cached branch
                    // without fetching it again.
                    item.setImageFile(file);
                    img.setFile(file);
                    ImgLoader.display(mContext, file, img);
                }
            });
        }

        if (item.isSendFail()) {
            ImageView icon_fail = (ImageView) view.findViewById(R.id.icon_fail);
            if (icon_fail != null) {
                icon_fail.setVisibility(View.VISIBLE);
            }
        }

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
        if (item.isLoading()) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setVoidData(View view, ImMessageBean item) {

        CircleImageView image_heard = (CircleImageView) view.findViewById(R.id.avatar);

        if (item.isFromSelf()) {
            ImgLoader.displayAvatar(mContext, HttpManager.getInstance().getAvatar(), image_heard);
        } else {
            ImgLoader.displayAvatar(mContext, avatar, image_heard);
        }

        View red_point = view.findViewById(R.id.red_point);
        TextView duration = (TextView) view.findViewById(R.id.duration);

        // The field is overwritten by each voice row, so it always refers to the last one bound.
        mChatVoiceLayout = view.findViewById(R.id.voice);
        // Shows the duration in seconds with a suffix, e.g. 12 becomes "12s".
        duration.setText(item.getVoiceDuration() + "s");

        mChatVoiceLayout.setImMessageBean(item);
        mChatVoiceLayout.setDuration(item.getVoiceDuration());

        if (red_point != null) {
            // The red point marks an unread voice message.
            if (item.isRead()) {
                if (red_point.getVisibility() == View.VISIBLE) {
                    red_point.setVisibility(View.INVISIBLE);
                }
            } else {
                if (red_point.getVisibility() != View.VISIBLE) {
                    red_point.setVisibility(View.VISIBLE);
                }
            }
        }


        ImageView icon_fail = (ImageView) view.findViewById(R.id.icon_fail);
        if (icon_fail != null && item.isSendFail()) {
            icon_fail.setVisibility(View.VISIBLE);
        }

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
        if (item.isLoading()) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
