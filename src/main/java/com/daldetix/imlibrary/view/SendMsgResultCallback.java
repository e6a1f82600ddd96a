package com.daldetix.imlibrary.view;

public interface SendMsgResultCallback {
    void onSendFinish(boolean success);
}
