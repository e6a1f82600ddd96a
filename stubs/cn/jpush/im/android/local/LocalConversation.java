// Stand-in for the IM client SDK: internal part of the in-process replacement (not SDK API).
package cn.jpush.im.android.local;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;

final class LocalConversation extends Conversation {
    LocalConversation(LocalUser target, String appKey) {
        type = ConversationType.single;
        targetId = target.getUserName();
        targetAppKey = appKey;
        targetInfo = target;
        title = target.getNickname() != null ? target.getNickname() : target.getUserName();
    }
}
