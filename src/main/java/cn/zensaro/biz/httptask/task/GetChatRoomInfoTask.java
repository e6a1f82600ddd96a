/*
 * Asks for the rooms whose ids are in the set, parses the answer as room infos and posts them
 * typed as ChatRoomInfo; nothing is cached.
 */
package cn.zensaro.biz.httptask.task;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.zensaro.biz.group.ChatRoomInfo2;
import cn.zensaro.biz.helper.BizHelper;

/**
 * Fetches the infos of chat rooms and answers the callback with them.
 */
public class GetChatRoomInfoTask extends AbstractTask {
    private final Set<Long> roomIds;

    public GetChatRoomInfoTask(Set<Long> roomIds, RequestCallback<List<ChatRoomInfo>> callback, boolean waitForCompletion) {
        super(callback, waitForCompletion);
        this.roomIds = roomIds;
    }

    @Override
    protected String path() {
        // Ids follow the set's iteration order, e.g. {5, 9} gives "/chatrooms?ids=5,9"; an empty
        // set sends "ids=" with no value.
        return "/chatrooms?ids=" + TextUtils.join(",", roomIds);
    }

    @Override
    protected void onSuccess(JsonElement data) {
        List<ChatRoomInfo2> rooms = parse(data, new TypeToken<List<ChatRoomInfo2>>() { }.getType());
        BizHelper.postCallback(callback, 0, null, new ArrayList<ChatRoomInfo>(rooms));
    }
}
