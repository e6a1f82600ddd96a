/*
 * Builds its form in code through DialogViews: a three-way radio group for the account type, name,
 * account and bank fields, and cancel and confirm buttons. The radio group keeps the type field in
 * step with the chosen button and shows the bank field only for the third choice. Confirm checks
 * the fields, sends them through HttpManager, shows the server's message and calls back only on
 * code 1; otherwise the dialog stays open for another try.
 */
package com.daldetix.aimei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldetix.aimei.R;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ToastUtil;

/**
 * Adds a withdrawal account: type 1 Alipay, 2 WeChat or 3 bank card (which also asks for the
 * bank), the account and the holder's name. The callback runs once the server has saved it;
 * the caller dismisses the dialog.
 */
public class AddCardDialog extends Dialog {
    /**
     * Called with no arguments and without a null check on a successful save, so it must not be
     * null.
     */
    private AddCardCallBack addCardCallBack;
    /**
     * Starts at 1 to match the first radio button, which onCreate checks; the codes 1, 2 and 3
     * follow the buttons' order.
     */
    private int type = 1;
    private EditText mNameEt;
    private EditText mAccountEt;
    private EditText mBankEt;

    public AddCardDialog(@NonNull Context context, AddCardCallBack addCardCallBack) {
        super(context, R.style.CustomProgressDialog);
        this.addCardCallBack = addCardCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout panel = DialogViews.panel(getContext());
        DialogViews.text(panel, "添加提现账户", 17, true);
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (String name : new String[]{"支付宝", "微信", "银行卡"}) {
            RadioButton button = new RadioButton(getContext());
            button.setText(name);
            // Width 0 with weight 1 gives each of the three buttons a third of the row.
            group.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button's position to the type: index 0, 1 or 2 becomes 1, 2 or
                // 3, so the third button yields 3 and shows the bank field. Reordering the buttons
                // changes the codes sent.
                type = group.indexOfChild(group.findViewById(checkedId)) + 1;
                mBankEt.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
            }
        });
        mNameEt = edit(panel, "姓名");
        mAccountEt = edit(panel, "账号");
        mBankEt = edit(panel, "开户银行");
        // Hidden first because the default type is 1; checking the first button afterwards runs
        // the listener, which sets the same state again now that mBankEt exists.
        mBankEt.setVisibility(View.GONE);
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        LinearLayout row = DialogViews.row(panel);
        DialogViews.button(row, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        DialogViews.button(row, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setContentView(panel);
        // A touch outside does not close the form, so typed input is not lost by a stray tap; only
        // cancel or the callback's owner closes it.
        setCanceledOnTouchOutside(false);
    }

    private EditText edit(LinearLayout parent, String hint) {
        EditText et = new EditText(getContext());
        et.setHint(hint);
        et.setSingleLine();
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        parent.addView(et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return et;
    }

    private void submit() {
        String name = mNameEt.getText().toString().trim();
        String account = mAccountEt.getText().toString().trim();
        // The bank is read only for type 3; other types send an empty string.
        String bank = type == 3 ? mBankEt.getText().toString().trim() : "";
        // Fields are trimmed first, so input of only spaces counts as empty.
        if (name.isEmpty() || account.isEmpty() || (type == 3 && bank.isEmpty())) {
            ToastUtil.show("请填写完整的账户信息");
            return;
        }
        HttpManager.getInstance().setUserAccount(type, bank, account, name, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                // The server's message is shown for every reply; only code 1 runs the callback,
                // and dismissing is left to the callback's owner.
                ToastUtil.show(msg);
                if (code == 1) {
                    addCardCallBack.addCardSucces();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Placed after super.show(), once the window exists: centred and full width.
        DialogViews.place(this, Gravity.CENTER);
    }

    public interface AddCardCallBack {
        void addCardSucces();
    }
}
