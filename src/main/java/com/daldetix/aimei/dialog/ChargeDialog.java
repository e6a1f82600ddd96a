/*
 * Shows a centered dialog that cannot be cancelled and that reuses the purchase layout to prompt a
 * top-up. It relabels the submit button and sends both buttons to the caller's callback. Back
 * presses and outside taps are blocked, and the back button calls finishCallBack instead of
 * dismissing. Closing the dialog or the screen is therefore left entirely to the callback
 * implementation.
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

public class ChargeDialog extends Dialog implements View.OnClickListener  {
    private String title;
    private BuyCallBack buyCallBack;
    private String count;

    public ChargeDialog(@NonNull Context context , String title, String count, BuyCallBack buyCallBack) {
        super(context, R.style.CustomProgressDialog);
        this.title = title;
        this.count = count;
        this.buyCallBack = buyCallBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_dialog_view);//这里设置自定义对话框布局
        setCanceledOnTouchOutside(false);//点击屏幕不让dialog消失
        // This also blocks the system back key, so the two buttons are the only way to react to
        // the dialog.
        setCancelable(false);
        initView();
    }

    private void  initView(){
        TextView m_title_tv = findViewById(R.id.m_title_tv);
        m_title_tv.setText(title);
        ((TextView)findViewById(R.id.m_count_tv)).setText(count);
        findViewById(R.id.m_back).setOnClickListener(this);
        TextView m_submit = findViewById(R.id.m_submit);
        // The submit label is replaced at runtime because the layout is the same one BuyDiaLog
        // uses.
        m_submit.setText("去充值");
        m_submit.setOnClickListener(this);
    }

    @Override
    public void show(){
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
                // Unlike BuyDiaLog, back does not dismiss here; the callback has to close the
                // dialog or leave the screen.
                buyCallBack.finishCallBack();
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
