package com.daldetix.aimei.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.utils.DensityUtil;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.WordUtil;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private WebView mWebView;

    @BindView(R.id.rootView)
    LinearLayout rootView;

    private String url;

    private String title;

    /**
     * Request codes for the two picker paths: CHOOSE answers the single-Uri callback from
     * openFileChooser, and CHOOSE_ANDROID_5 answers the Uri-array callback from onShowFileChooser.
     */
    private final int CHOOSE = 100;
    private final int CHOOSE_ANDROID_5=200;
    /**
     * Pending callbacks, one per path; each is set when a picker opens and reset to null once a
     * result has been delivered.
     */
    private ValueCallback<Uri> mValueCallback;
    private ValueCallback<Uri[]> mValueCallback2;

    @Override
    public int initLayoutView() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        super.initData();
        // The url extra is loaded at the end of initView, and the title extra stays in the toolbar
        // until the first page finishes.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        url = extras.getString("url");
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar(title, false);

        // The WebView is created with new rather than bound from the layout, so onDestroy has to
        // detach it from rootView itself.
        mWebView=new WebView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = DensityUtil.dip2px(this, 2);
        mWebView.setLayoutParams(params);
        //消除滚动边界
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        rootView.addView(mWebView);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("H5-------->",url);
                if (url.startsWith("copy://")) {
                    String s = url.substring("copy://".length());
                    if (!TextUtils.isEmpty(s)) {
                        copy(s);
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Replaces the Activity title with the title of the page that just loaded.
                WebViewActivity.this.setTitle(view.getTitle());
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100; the bar tracks it until it reaches 100 and is
                // then hidden.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setProgress(newProgress);
                }
            }
            // These three openFileChooser methods carry no @Override; each forwards its single-Uri
            // callback to openImageChooserActivity and ignores acceptType and capture.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openImageChooserActivity(valueCallback);
            }
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                openImageChooserActivity(valueCallback);
            }
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                        String capture) {
                openImageChooserActivity(valueCallback);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept until processResultAndroid5 runs, and returning true tells
                // the WebView the app will answer it. The picker intent is built from the page's
                // own file-input parameters.
                mValueCallback2=filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                startActivityForResult(intent,CHOOSE_ANDROID_5);
                return true;
            }
        });
        // JavaScript is on for every page; on API 21 and above, secure pages may load some
        // insecure content under compatibility mode.
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.loadUrl(url);
    }

    private void openImageChooserActivity(ValueCallback<Uri> valueCallback) {
        mValueCallback=valueCallback;
        Intent i = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            i.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            i.setAction(Intent.ACTION_PICK);
            i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, WordUtil.getString(R.string.choose_flie)), CHOOSE);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case CHOOSE:
                processResult(resultCode,data);
                break;
            case CHOOSE_ANDROID_5:
                processResultAndroid5(resultCode,data);
                break;
        }
    }

    private void processResult(int resultCode, Intent data) {
        // Delivers the picked Uri, or null when the picker was cancelled or returned no data,
        // because the WebView expects an answer either way. Clearing the field afterwards keeps a
        // later result from reaching a spent callback.
        if (mValueCallback == null) return;
        if(resultCode==Activity.RESULT_OK && data!=null){
            Uri uri = data.getData();
            mValueCallback.onReceiveValue(uri);
        }else {
            mValueCallback.onReceiveValue(null);
        }
        mValueCallback=null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void processResultAndroid5(int resultCode, Intent data) {
        if (mValueCallback2 == null) return;
        if(resultCode==Activity.RESULT_OK && data!=null){
            mValueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        }else {
            mValueCallback2.onReceiveValue(null);
        }
        mValueCallback2=null;
    }

    protected boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    @Override
    public void onBackPressed() {
        // On a page matched by isNeedExitActivity, back closes the screen outright; elsewhere it
        // steps back through the history and closes only when there is none left.
        if (isNeedExitActivity()) {
            finish();
        } else {
            if (canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * True when the current URL contains either of two fixed query fragments; a null view, or a
     * null or empty URL, gives false.
     */
    private boolean isNeedExitActivity() {
        if (mWebView != null) {
            String url = mWebView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                return url.contains("g=Appapi&m=Auth&a=success") || url.contains("g=Appapi&m=Family&a=home");
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The view is detached from its parent and then destroyed, so it is released before
            // the base class runs its own teardown.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Puts s on the clipboard as plain text labelled text, then confirms with a toast.
     */
    private void copy(String s) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", s);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtil.show(getString(R.string.copy_success));
    }
}
