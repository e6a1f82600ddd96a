/*
 * A one-to-one chat screen: it loads the stored conversation with one partner into a RecyclerView
 * and lets the user type text with face images, hold a button to record voice clips, or pick one
 * image. Each outgoing message is first built by ImMessageUtil and parked in mCurMessageBean.
 * isBuy then asks the server whether private messaging is allowed, possibly going through buy and
 * a recharge prompt, and only sendMessage appends and sends it. Incoming messages arrive as
 * EventBus events and are appended when they come from the same partner. The face panel, the more
 * panel and voice-record mode are switched so that only one is active, and a single Handler delays
 * panel opening by 200 ms and ends recordings at 60 s until onDestroy clears it.
 */
package com.daldetix.aimei.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.ImChatFacePagerAdapter;
import com.daldetix.aimei.adapter.MessageAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.FollowEvent;
import com.daldetix.aimei.dialog.BuyDiaLog;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.interfaces.OnFaceClickListener;
import com.daldetix.aimei.url.Constants;
import com.daldetix.aimei.utils.DateFormatUtil;
import com.daldetix.aimei.utils.DensityUtil;
import com.daldetix.aimei.utils.EditTextScollerWorkaround;
import com.daldetix.aimei.utils.GlideEngine;
import com.daldetix.aimei.utils.ImTextRender;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.L;
import com.daldetix.aimei.utils.MediaRecordUtil;
import com.daldetix.aimei.utils.ProcessResultUtil;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.VoiceMediaPlayerUtil;
import com.daldetix.aimei.utils.WordUtil;
import com.daldetix.aimei.view.ChatVoiceLayout;
import com.daldetix.imlibrary.bean.ImMessageBean;
import com.daldetix.imlibrary.interfaces.CommonCallback;
import com.daldetix.imlibrary.utils.ImMessageUtil;
import com.daldetix.imlibrary.view.DrawableCheckBox;
import com.daldetix.imlibrary.view.SendMsgResultCallback;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnFaceClickListener so the face pager adapter built in initFaceView can call
 * onFaceClick and onFaceDeleteClick, which edit the input field at the cursor.
 */
public class ChatRoomActivity extends BaseActivity implements OnFaceClickListener {
    @BindView(R.id.btn_add)
    ImageView btnAdd;

    /**
     * Ids of the local user and the chat partner, read from the launching Intent; touid keys every
     * ImMessageUtil and HttpManager call made here.
     */
    private String uid;
    private String touid;
    private String avatar;
    private String title;
    /**
     * Follow state with the partner: 1 hides the follow bar in initView, and the follow button
     * flips it between 1 and 0 after server success.
     */
    private int follow;
    /**
     * Price text shown in the purchase prompt; when it is null, the 1005 reply in isBuy shows no
     * prompt at all.
     */
    private String live_coin;
    @BindView(R.id.m_home_recy)
    RecyclerView mHomeRecy;

    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.btn_close_follow)
    ImageView btnCloseFollow;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    @BindView(R.id.btn_follow_group)
    LinearLayout btnFollowGroup;
    @BindView(R.id.m_bottom)
    LinearLayout mBottom;

    @BindView(R.id.btn_voice_record)
    DrawableCheckBox btnVoiceRecord;
    @BindView(R.id.btn_voice_record_edit)
    TextView btnVoiceRecordEdit;

    @BindView(R.id.face_container)
    FrameLayout faceContainer;
    @BindView(R.id.more_container)
    FrameLayout moreContainer;
    @BindView(R.id.btn_face)
    DrawableCheckBox btnFace;

    private MessageAdapter messageAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Message waiting for the purchase check. sendText, sendImage and stopRecordVoice set it
     * before calling isBuy, and sendMessage reads it once the check passes; a newer message
     * replaces one still waiting.
     */
    private ImMessageBean mCurMessageBean;

    /**
     * getExtras must not be null here; a missing "follow" int reads as 0, which counts as not
     * followed.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        uid = bundle.getString("uid");
        touid = bundle.getString("touid");
        avatar = bundle.getString("avatar");
        title = bundle.getString("title");
        follow = bundle.getInt("follow");
        live_coin = bundle.getString("live_coin");
    }

    @Override
    public void initView() {
        super.initView();
        // Created before anything posts to it; the panel, scroll and record code still checks it
        // for null before posting.
        mHandler = new Handler();
        // Enables onImMessageBean for incoming messages; onDestroy unregisters before the base
        // teardown.
        EventBus.getDefault().register(this);

        if (follow != 1) {
            btnFollowGroup.setVisibility(View.VISIBLE);
        } else {
            btnFollowGroup.setVisibility(View.GONE);
        }

        //置所有消息为已读
        ImMessageUtil.getInstance().markAllMessagesAsRead(touid, true);
        processResultUtil = new ProcessResultUtil(this);

        EditTextScollerWorkaround.assistActivity(this, null);

        setToolBar(title, false);
        // The keyboard's send action sends the trimmed input; returning true consumes it, while
        // other actions fall through to default handling.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText();
                    return true;
                }
                return false;
            }
        });
        // The adapter must exist before getChatMessageList and scrollToBottom, which both read its
        // data.
        messageAdapter = new MessageAdapter(avatar);
        linearLayoutManager = new LinearLayoutManager(this);
        mHomeRecy.setLayoutManager(linearLayoutManager);
        mHomeRecy.setAdapter(messageAdapter);

        getChatMessageList();

        // Two looks for the hold-to-talk label, pressed and unpressed; startRecordVoice and
        // stopRecordVoice swap between them.
        mVoiceUnPressedDrawable = ContextCompat.getDrawable(this, R.drawable.bg_chat_voice_record_0);
        mVoicePressedDrawable = ContextCompat.getDrawable(this, R.drawable.bg_chat_voice_record_1);
        mPressSayString = WordUtil.getString(R.string.im_press_say);
        mUnPressStopString = WordUtil.getString(R.string.im_unpress_stop);
        // Down starts a recording, and up or cancel stops it. Returning true keeps the whole
        // gesture on this view, so the matching up or cancel event reaches the listener.
        btnVoiceRecordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    startRecordVoice();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    stopRecordVoice();
                }
                return true;
            }
        });

        // Animates the playing voice row: values from 0 to 900 over 700 ms, repeating, are divided
        // by 300 to give a frame index. For example 450 gives frame 1 and 899 gives 2; only the
        // exact end value 900 gives 3.
        mAnimator = ValueAnimator.ofFloat(0, 900);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(700);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // stopVoiceAnim clears this reference, so updates after playback has ended change
                // nothing.
                if (mChatVoiceLayout != null) {
                    mChatVoiceLayout.animate((int) (progress / 300));
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // A tap on the list closes the more panel, or else the face panel, and consumes the touch.
        // Because of the short-circuit, only one panel closes per tap; when neither is open, the
        // touch passes on to normal scrolling.
        mHomeRecy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 隐藏表情和更多功能面板
                    if (hideMore() || hideFace()) {
                        return true;
                    }
                }
                return false;
            }
        });

        // Gaining focus closes both panels, then scrolls to the newest message 200 ms later;
        // losing focus does nothing.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    clickInput();
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToBottom();
                            }
                        }, 200);
                    }
                }
            }
        });

        // Receives the voice file once ImMessageUtil has it. It freezes the list layout so the
        // animated row view stays in place, starts the frame animator and plays the file. The
        // player is created once, and its end callback ends the row animation through
        // stopVoiceAnim.
        mVoiceFileCallback = new CommonCallback<File>() {
            @Override
            public void callback(File file) {
                if (mHomeRecy != null) {
                    mHomeRecy.setLayoutFrozen(true);
                }
                if (mAnimator != null) {
                    mAnimator.start();
                }
                if (mVoiceMediaPlayerUtil == null) {
                    mVoiceMediaPlayerUtil = new VoiceMediaPlayerUtil(ChatRoomActivity.this);
                    mVoiceMediaPlayerUtil.setActionListener(new VoiceMediaPlayerUtil.ActionListener() {
                        @Override
                        public void onPlayEnd() {
                            stopVoiceAnim();
                        }
                    });
                }
                mVoiceMediaPlayerUtil.startPlay(file.getAbsolutePath());
            }
        };
        // Only taps on a voice bubble are handled. The tapped view becomes the animated row, the
        // earlier animation and playback stop, the message is marked read with its row redrawn,
        // and its file is requested for mVoiceFileCallback.
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final ImMessageBean imMessageBean = (ImMessageBean) adapter.getItem(position);
                if (view.getId() == R.id.voice) {
                    mChatVoiceLayout = (ChatVoiceLayout) view;
                    if (mChatVoiceLayout != null) {
                        if (mHomeRecy != null) {
                            mHomeRecy.setLayoutFrozen(false);
                        }
                        mChatVoiceLayout.cancelAnim();
                        onVoiceStopPlay();
                        ImMessageUtil.getInstance().setVoiceMsgHasRead(imMessageBean, new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(position);
                            }
                        });
                        ImMessageUtil.getInstance().getVoiceFile(imMessageBean, mVoiceFileCallback);
                    } else {
                        //将语音消息设置为已读
                        ImMessageUtil.getInstance().setVoiceMsgHasRead(imMessageBean, new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(position);
                            }
                        });
                        ImMessageUtil.getInstance().getVoiceFile(imMessageBean, mVoiceFileCallback);
                    }
                }
            }
        });

    }

    /**
     * 停止语音动画
     */
    public void stopVoiceAnim() {
        if (mChatVoiceLayout != null) {
            mChatVoiceLayout.cancelAnim();
        }
        mChatVoiceLayout = null;
        if (mHomeRecy != null) {
            mHomeRecy.setLayoutFrozen(false);
        }
    }

    /**
     * 停止播放语音消息
     */
    public void onVoiceStopPlay() {
        if (mVoiceMediaPlayerUtil != null) {
            mVoiceMediaPlayerUtil.stopPlay();
        }
    }

    /**
     * The more panel's camera, voice and location buttons are also wired to this method; their ids
     * match no case below, so they reach only super.onClick.
     */
    @OnClick({R.id.btn_follow_group, R.id.btn_voice_record, R.id.btn_face, R.id.btn_add})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_follow_group:
                // On code 1 the local flag flips, the label changes and a FollowEvent carrying the
                // new state is posted on EventBus; any other code only shows the server message.
                HttpManager.getInstance().setFollow(touid, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int responseCode, @Nullable String msg, @Nullable HttpResponse.StringsArray response) {
                        if (responseCode == 1) {
                            if (follow != 1) {
                                follow = 1;
                                btnFollow.setText("已关注");
                            } else {
                                follow = 0;
                                btnFollow.setText("关注");
                            }
                            EventBus.getDefault().post(new FollowEvent(touid, follow));
                            showToast(msg);
                        } else
                            showToast(msg);
                    }
                });
                break;
            case R.id.btn_face:
                faceClick();
                break;
            case R.id.btn_voice_record:
                // Storage and microphone permissions are requested first; clickVoiceRecord is
                // passed as the Runnable for ProcessResultUtil to run after the request.
                processResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new Runnable() {
                    @Override
                    public void run() {
                        clickVoiceRecord();
                    }
                });
                break;
            case R.id.btn_add:
                clickMore();
                break;
        }
    }

    /**
     * 点击输入框
     */
    private void clickInput() {
        hideFace();
        hideMore();
    }

    /**
     * Opens the more panel after the same 200 ms delay that faceClick uses.
     */
    private void clickMore() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMore();
                }
            }, 200);
        }
    }

    /**
     * Inflated on the first showMore and kept in moreContainer for later openings.
     */
    private View mMoreView;


    /**
     * 初始化更多功能
     */
    private View initMoreView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_chat_more, null);
        view.findViewById(R.id.btn_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                            @Override
                            public void run() {
                                PictureSelector.create(ChatRoomActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(1)
                                        .compress(true)
                                        .synOrAsy(true)
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(188);
                            }
                        }
                );

            }
        });
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_voice).setOnClickListener(this);
        view.findViewById(R.id.btn_location).setOnClickListener(this);
        return view;
    }

    /**
     * 更多功能面板是否正在显示
     */
    private boolean isMoreShowing() {
        // Any state other than GONE counts as showing, so INVISIBLE counts too.
        return moreContainer != null && moreContainer.getVisibility() != View.GONE;
    }

    /**
     * 显示更多功能面板
     */
    private void showMore() {
        if (isMoreShowing()) {
            return;
        }
        hideVoiceRecord();
        hideFace();
        if (mMoreView == null) {
            mMoreView = initMoreView();
            moreContainer.addView(mMoreView);
        }
        moreContainer.setVisibility(View.VISIBLE);
        scrollToBottom();
    }

    /**
     * 隐藏更多功能面板
     */
    private boolean hideMore() {
        if (isMoreShowing()) {
            moreContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    private View mFaceView;

    /**
     * 初始化表情控件
     */
    private View initFaceView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_chat_face, faceContainer, false);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });

        final RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // Keeps up to 10 pages on each side of the current one alive, so switching pages does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(10);
        final ImChatFacePagerAdapter adapter = new ImChatFacePagerAdapter(this, this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the RadioGroup holding exactly one button per page at the same index,
                // as built by the loop below.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        int pageCount = adapter.getCount();
        for (int i = 0; i < pageCount; i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.view_chat_indicator, radioGroup, false);
            // Ids counted up from 10000 give each indicator a distinct id inside the RadioGroup;
            // page 0 gets 10000 and page 3 gets 10003.
            radioButton.setId(i + 10000);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
        return view;
    }

    /**
     * 点击表情控件
     */
    private void faceClick() {
        hideMore();
        if (btnFace.isChecked()) {
            hideVoiceRecord();
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFace();
                    }
                }, 200);
            }
        } else {
            hideFace();
            edit.setFocusable(true);
        }
    }

    /**
     * 表情面板是否正在显示
     */
    private boolean isFaceShowing() {
        return faceContainer != null && faceContainer.getVisibility() != View.GONE;
    }

    /**
     * 显示表情
     */
    private void showFace() {
        if (isFaceShowing()) {
            return;
        }
        hideMore();
        if (mFaceView == null) {
            mFaceView = initFaceView();
            faceContainer.addView(mFaceView);
        }
        faceContainer.setVisibility(View.VISIBLE);
        scrollToBottom();
    }

    /**
     * 隐藏表情
     */
    private boolean hideFace() {
        if (isFaceShowing()) {
            faceContainer.setVisibility(View.GONE);
            if (btnFace != null) {
                btnFace.setChecked(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Switches the input row by the voice button's check state. Checked closes both panels and
     * swaps the text field for the hold-to-talk label; unchecked brings the field back with focus.
     * The field becomes INVISIBLE rather than GONE, so it keeps its space.
     */
    public void clickVoiceRecord() {
        if (btnVoiceRecord == null) {
            return;
        }
        if (btnVoiceRecord.isChecked()) {//切换为录音
            hideFace();
            hideMore();
            if (edit.getVisibility() == View.VISIBLE) {
                edit.setVisibility(View.INVISIBLE);
            }
            if (btnVoiceRecordEdit != null && btnVoiceRecordEdit.getVisibility() != View.VISIBLE) {
                btnVoiceRecordEdit.setVisibility(View.VISIBLE);
            }
        } else {//切换为输入框
            if (btnVoiceRecordEdit != null && btnVoiceRecordEdit.getVisibility() == View.VISIBLE) {
                btnVoiceRecordEdit.setVisibility(View.INVISIBLE);
            }
            if (edit.getVisibility() != View.VISIBLE) {
                edit.setVisibility(View.VISIBLE);
                edit.requestFocus();
            }
        }
    }


    /**
     * Leaves voice mode only when it is on, restoring and focusing the field; unlike
     * clickVoiceRecord, it hides the label with GONE.
     */
    private void hideVoiceRecord() {
        if (btnVoiceRecord != null && btnVoiceRecord.isChecked()) {
            btnVoiceRecord.setChecked(false);
            if (edit.getVisibility() != View.VISIBLE) {
                edit.setVisibility(View.VISIBLE);
                edit.requestFocus();
            }
            if (btnVoiceRecordEdit.getVisibility() == View.VISIBLE) {
                btnVoiceRecordEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created on the first recording and reused for every later one.
     */
    private MediaRecordUtil mMediaRecordUtil;
    private Drawable mVoiceUnPressedDrawable;
    private Drawable mVoicePressedDrawable;
    /**
     * Length returned by stopRecord, compared against 2000 in stopRecordVoice; deleteVoiceFile
     * resets it to 0.
     */
    private long mRecordVoiceDuration;
    private File mRecordVoiceFile;
    private String mUnPressStopString;
    private String mPressSayString;
    /**
     * Row view of the voice message now playing, or null when nothing is animating.
     */
    private ChatVoiceLayout mChatVoiceLayout;
    private CommonCallback<File> mVoiceFileCallback;
    private VoiceMediaPlayerUtil mVoiceMediaPlayerUtil;

    private ValueAnimator mAnimator;
    private Handler mHandler;
    private ProcessResultUtil processResultUtil;
    /**
     * True between starting and stopping a recording; onDestroy uses it to stop an unfinished
     * recording and delete its file.
     */
    private boolean mIsRecording;
    /**
     * Posted when each recording starts, so a recording ends by itself after 60 s even if the
     * finger is still down.
     */
    private final Runnable mStopRecordRunnable = new Runnable() {
        @Override
        public void run() {
            stopRecordVoice();
        }
    };

    /**
     * Shows the pressed look, makes sure the music directory exists, names the file by the current
     * time with an .m4a ending and starts recording. Any earlier auto-stop is removed before a new
     * 60 s one is posted.
     */
    public void startRecordVoice() {
        if (btnVoiceRecordEdit == null) {
            return;
        }
        btnVoiceRecordEdit.setBackground(mVoicePressedDrawable);
        btnVoiceRecordEdit.setText(mUnPressStopString);
        if (mMediaRecordUtil == null) {
            mMediaRecordUtil = new MediaRecordUtil();
        }
        File dir = new File(Constants.MUSIC_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mRecordVoiceFile = new File(dir, DateFormatUtil.getCurTimeString() + ".m4a");
        mMediaRecordUtil.startRecord(mRecordVoiceFile.getAbsolutePath());
        mIsRecording = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(mStopRecordRunnable);
            mHandler.postDelayed(mStopRecordRunnable, 60 * 1000);
        }
    }

    /**
     * Runs on finger up, on cancel, or from the 60 s auto-stop; it restores the unpressed look and
     * drops the pending auto-stop first.
     */
    public void stopRecordVoice() {
        if (btnVoiceRecordEdit == null) {
            return;
        }
        btnVoiceRecordEdit.setBackground(mVoiceUnPressedDrawable);
        btnVoiceRecordEdit.setText(mPressSayString);
        if (mHandler != null) {
            mHandler.removeCallbacks(mStopRecordRunnable);
        }
        mRecordVoiceDuration = mMediaRecordUtil.stopRecord();
        mIsRecording = false;
        // Clips shorter than 2000 are dropped with a toast and their file is deleted. Longer clips
        // become a voice message that goes through isBuy, and the file is deleted if no message
        // could be built.
        if (mRecordVoiceDuration < 2000) {
            ToastUtil.show(WordUtil.getString(R.string.im_record_audio_too_short));
            deleteVoiceFile();
        } else {
            mCurMessageBean = ImMessageUtil.getInstance().createVoiceMessage(touid, mRecordVoiceFile, mRecordVoiceDuration, "5e0be8e3c9ecb130b2593740");
            if (mCurMessageBean != null) {
                isBuy();
            } else {
                deleteVoiceFile();
            }
        }
    }

    /**
     * 删除语音文件
     */
    private void deleteVoiceFile() {
        if (mRecordVoiceFile != null && mRecordVoiceFile.exists()) {
            mRecordVoiceFile.delete();
        }
        mRecordVoiceFile = null;
        mRecordVoiceDuration = 0;
    }

    /**
     * 获取聊天消息记录
     */
    public void getChatMessageList() {
        List<ImMessageBean> list = ImMessageUtil.getInstance().getChatMessageList(uid, touid);
        messageAdapter.setNewData(list);
        scrollToBottom();
    }

    /**
     * 列表滚动到底部
     */
    public void scrollToBottom() {
        // Skips the scroll on an empty list. The negative offset places the last row's top that
        // much above the list's top edge, so its end is brought fully into view.
        if (messageAdapter.getData().size() > 0 && linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(messageAdapter.getData().size() - 1, -DensityUtil.px2dip(this, 20));
        }
    }


    /**
     * Hands the newest row in the list to ImMessageUtil, keyed by this partner.
     */
    public void refreshLastMessage() {
        if (messageAdapter != null) {
            ImMessageBean msg = messageAdapter.getData().get(messageAdapter.getData().size() - 1);
            if (msg != null) {
                ImMessageUtil.getInstance().refreshLastMessage(touid, msg);
            }
        }
    }

    /**
     * 发送文字消息
     */
    private void sendText() {
        String content = edit.getText().toString().trim();
        sendText(content);
    }

    /**
     * 发送文本消息
     */
    public void sendText(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.content_empty);
            return;
        }

        ImMessageBean msg = ImMessageUtil.getInstance().createTextMessage(touid, content);
        if (msg == null) {
            ToastUtil.show(R.string.im_msg_send_failed);
            return;
        }
        mCurMessageBean = msg;
        isBuy();
    }

    /**
     * 发送图片消息
     */
    public void sendImage(String img_path) {
        if (TextUtils.isEmpty(img_path)) {
            return;
        }
        ImMessageBean msg = ImMessageUtil.getInstance().createImageMessage(touid, "5e0be8e3c9ecb130b2593740",img_path);
        if (msg == null) {
            ToastUtil.show(R.string.im_msg_send_failed);
            return;
        }
        mCurMessageBean = msg;
        isBuy();
    }

    /**
     * Kept as a field so buy can close the prompt after a purchase, or before it shows the
     * recharge prompt.
     */
    private BuyDiaLog buyDiaLog;

    //判断是否需要购买
    public void isBuy() {
        // Code 1 sends mCurMessageBean, 0 shows the server message, and 1005 offers to buy private
        // messaging for live_coin. Any other code does nothing, and the message stays parked.
        HttpManager.getInstance().getIsPrivateBuy(touid, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int responseCode, @Nullable String msg, @Nullable HttpResponse.StringsArray response) {
                switch (responseCode) {
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1:
                        sendMessage();
                        break;
                    case 1005:
                        if (live_coin != null) {
                            buyDiaLog = new BuyDiaLog(ChatRoomActivity.this, "购买", "是否花" + live_coin + "购买私信功能？", new BuyDiaLog.BuyCallBack() {
                                @Override
                                public void buyCallBack() {
                                    buy();
                                }

                                @Override
                                public void finishCallBack() {
                                    buyDiaLog.dismiss();
                                }
                            });
                            buyDiaLog.show();
                        }
                        break;
                }
            }
        });
    }

    //购买私信权限
    public void buy() {
        // Code 1 closes the prompt and sends the parked message, 1004 closes it and offers a
        // recharge that opens MyCoinActivity, and 0 shows the server message. The charge dialog is
        // stored in the callback so its own buttons can dismiss it.
        HttpManager.getInstance().getPrivateBuy(touid, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            private ChargeDialog chargeDialog;

            @Override
            public void onResponse(int responseCode, @Nullable String msg, @Nullable HttpResponse.StringsArray response) {
                switch (responseCode) {
                    case 0:
                        ToastUtil.show(msg);
                        break;
                    case 1:
                        buyDiaLog.dismiss();
                        sendMessage();
                        break;
                    case 1004:
                        if (buyDiaLog != null) {
                            buyDiaLog.dismiss();
                        }
                        chargeDialog = new ChargeDialog(ChatRoomActivity.this, "充值", "余额不足,是否充值？", new ChargeDialog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                chargeDialog.dismiss();
                                IntentUtils.startActivity(ChatRoomActivity.this, MyCoinActivity.class);
                            }

                            @Override
                            public void finishCallBack() {
                                chargeDialog.dismiss();
                            }
                        });
                        chargeDialog.show();
                        break;
                }
            }
        });
    }

    /**
     * The message is marked loading and appended to the list right after the send starts. The
     * finish callback then redraws the row of this message.
     */
    private void sendMessage() {
        if (mCurMessageBean != null) {
            // Kept in a final local so the finish callback updates this message even if
            // mCurMessageBean is replaced by a later send.
            final ImMessageBean bean = mCurMessageBean;
            bean.setLoading(true);
            ImMessageUtil.getInstance().sendMessage(touid, bean, new SendMsgResultCallback() {
                @Override
                public void onSendFinish(boolean success) {
                    bean.setLoading(false);
                    if (!success) {
                        bean.setSendFail(true);
                        ToastUtil.show(WordUtil.getString(R.string.im_msg_send_failed));
                        L.e("IM---消息发送失败--->");
                    }
                    L.e("IM---消息发送成功--->");
                    // Messages of type 1 clear the input field whatever the send outcome.
                    if (bean.getType() == 1)
                        edit.setText("");
                    // The row is found again at finish time because its position may have shifted;
                    // a message no longer in the list is not redrawn.
                    int index = messageAdapter.getData().indexOf(bean);
                    if (index >= 0) {
                        messageAdapter.notifyItemChanged(index);
                    }
                }
            });
            messageAdapter.addData(bean);
            scrollToBottom();
        } else {
            ToastUtil.show(R.string.im_msg_send_failed);
        }
    }

    /**
     * Delivered on the main thread. Only messages whose uid equals the partner's are added, and
     * because the conversation is on screen, it is marked read at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImMessageBean(ImMessageBean imMessageBean) {
        if (!imMessageBean.getUid().equals(touid)) {
            return;
        }
        if (messageAdapter != null) {
            messageAdapter.addData(imMessageBean);
            scrollToBottom();
            ImMessageUtil.getInstance().markAllMessagesAsRead(touid, true);
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        onVoiceStopPlay();
        if (mIsRecording && mMediaRecordUtil != null) {
            mMediaRecordUtil.stopRecord();
            mIsRecording = false;
            deleteVoiceFile();
        }
        super.onDestroy();
    }


    @Override
    public void onFaceClick(String faceName, int faceIndex) {
        if (edit != null) {
            edit.getText().insert(edit.getSelectionStart(), ImTextRender.getFaceImageSpan(faceName, faceIndex));
        }
    }

    @Override
    public void onFaceDeleteClick() {
        if (edit != null) {
            int index = edit.getSelectionStart();
            String text = edit.getText().toString();
            if (index > 0) {
                String subStr = text.substring(index - 1, index);
                if ("]".equals(subStr)) {
                    int startIndex = text.lastIndexOf("[", index);
                    if (startIndex >= 0) {
                        edit.getText().delete(startIndex, index);
                    } else {
                        edit.getText().delete(index - 1, index);
                    }
                } else {
                    edit.getText().delete(index - 1, index);
                }
            }
        }
    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_chat_room;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                String path = PictureSelector.obtainMultipleResult(data).get(0).getRealPath();
                sendImage(path);

            }
        }
    }

}
