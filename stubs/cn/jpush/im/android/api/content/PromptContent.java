// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class PromptContent extends MessageContent {
    private String promptText;

    public PromptContent(String promptText) {
        super(ContentType.prompt);
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }

    @Override
    public String toJson() {
        return GSON.toJson(this);
    }
}
