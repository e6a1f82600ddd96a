// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback extends RequestCallback<UserInfo> {
    public GetUserInfoCallback() {
    }

    public GetUserInfoCallback(boolean isRunInUIThread) {
        super(isRunInUIThread);
    }
}
