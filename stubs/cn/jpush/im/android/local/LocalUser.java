// Stand-in for the IM client SDK: internal part of the in-process replacement (not SDK API).
package cn.jpush.im.android.local;

import cn.jpush.im.android.api.model.UserInfo;

final class LocalUser extends UserInfo {
    String password;

    LocalUser(long id, String name) {
        userID = id;
        userName = name;
    }
}
