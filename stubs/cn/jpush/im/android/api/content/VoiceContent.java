// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MediaContent {
    private int duration;

    /** duration in seconds */
    public VoiceContent(File file, int duration) throws FileNotFoundException {
        super(ContentType.voice, file);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public boolean needAutoDownloadWhenRecv() {
        return true;
    }
}
