package cn.zensaro.biz.download;

import cn.zensaro.biz.group.MessageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The downloads in progress: later requests for the same file wait for the first and are answered with it. */
public final class DownloadQueue {
    private static final DownloadQueue INSTANCE = new DownloadQueue();
    private final Map<String, List<MediaDownloader>> waiting = new HashMap<>();

    private DownloadQueue() {
    }

    public static DownloadQueue getInstance() {
        return INSTANCE;
    }

    /**
     * Thumbnail and full-size requests for the same media get different keys, so each downloads on
     * its own. Messages differing in target type, id or app key never share a download.
     */
    private static String key(MessageEntity msg, String mediaKey, boolean thumbnail) {
        return msg.getTargetType() + ":" + msg.getTargetID() + ":" + msg.getTargetAppKey() + ":" + mediaKey + (thumbnail ? ":thumb" : "");
    }

    /** Adds d to the waiters of the file; true when it is the first, so the caller starts the download. */
    public synchronized boolean addDownloader(MessageEntity msg, String mediaKey, boolean thumbnail, MediaDownloader d) {
        String k = key(msg, mediaKey, thumbnail);
        List<MediaDownloader> list = waiting.get(k);
        boolean first = list == null;
        // Only the caller that creates the list gets true, so one download runs per key and later
        // callers just wait on the list.
        if (first) waiting.put(k, list = new ArrayList<>());
        list.add(d);
        return first;
    }

    /** Removes and returns the waiters of the file. */
    public synchronized List<MediaDownloader> takeWaiters(MessageEntity msg, String mediaKey, boolean thumbnail) {
        // Null when nothing waits on this key.
        return waiting.remove(key(msg, mediaKey, thumbnail));
    }

    /** Calls off every download in progress. */
    public void clear() {
        // Waiters are copied and the map is emptied under the lock, but cancel runs after the lock
        // is released, so no download callback runs while the queue is locked.
        List<MediaDownloader> all = new ArrayList<>();
        synchronized (this) {
            for (List<MediaDownloader> list : waiting.values()) all.addAll(list);
            waiting.clear();
        }
        for (MediaDownloader d : all) d.cancel();
    }
}
