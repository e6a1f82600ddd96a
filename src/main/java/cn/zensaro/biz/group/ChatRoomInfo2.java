package cn.zensaro.biz.group;

import cn.jpush.im.android.api.model.ChatRoomInfo;

/** A chat room as the layer knows it: its id and name. */
public class ChatRoomInfo2 extends ChatRoomInfo {
    /**
     * The id is fixed at construction; only the name can change.
     */
    private final long roomId;
    private String name;

    public ChatRoomInfo2(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomID() { return roomId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
