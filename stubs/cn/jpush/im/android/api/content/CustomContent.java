// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/** Content made only of the extra values set on it. */
public class CustomContent extends MessageContent {
    public CustomContent() {
        super(ContentType.custom);
    }

    @Override
    public String toJson() {
        return GSON.toJson(this);
    }
}
