// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, video, file, location, custom, prompt, eventNotification, unknown
}
