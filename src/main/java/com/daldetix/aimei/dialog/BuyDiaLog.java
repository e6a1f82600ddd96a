/*
 * Shows a centered confirm dialog with a title and count text supplied by the caller, and passes
 * the confirm tap to the caller's callback. The back button only dismisses. The submit button
 * calls buyCallBack without dismissing, so the caller decides when to close the dialog. Window
 * sizing is applied in show, once the window exists.
 */
package com.daldetix.aimei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldetix.aimei.R;

public class BuyDiaLog extends Dialog implements View.OnClickListener  {
    private String title;
    private BuyCallBack buyCallBack;
    private String count;

    public BuyDiaLog(@NonNull Context context ,String title, String count, BuyCallBack buyCallBack) {
        // The fields are read only in initView during onCreate, so changing them after the dialog
        // is first created does not change the shown text.
        super(context, R.style.CustomProgressDialog);
        this.title = title;
        this.count = count;
        this.buyCallBack = buyCallBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_dialog_view);//这里设置自定义对话框布局
        setCanceledOnTouchOutside(true);//点击屏幕外部关闭dialog
        initView();
    }

    private void  initView(){
        TextView m_title_tv = findViewById(R.id.m_title_tv);
        m_title_tv.setText(title);
        ((TextView)findViewById(R.id.m_count_tv)).setText(count);
        findViewById(R.id.m_back).setOnClickListener(this);
        findViewById(R.id.m_submit).setOnClickListener(this);
    }

    @Override
    public void show(){
        // Attributes are set after super.show() so they override what the style gave the window.
        // The 20px side padding on the decor view insets the full-width window from the screen
        // edges.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(20, 0, 20, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.m_back:
                dismiss();
                break;
            case R.id.m_submit:
                buyCallBack.buyCallBack();
                break;
        }
    }

    public  interface BuyCallBack{
        void buyCallBack();
        void finishCallBack();
    }

}
