// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zensaro.biz.protocol.dispatch.MessageDispatcher;

/** Receives the taps on message notifications and hands them to the internal IM layer. */
public class IMReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MessageDispatcher.handleNotificationClick(context, intent);
    }
}
