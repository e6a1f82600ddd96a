package cn.zensaro.biz.upload.data;

import java.io.File;

/** A file to upload: the media id it is stored under, its kind, name and size, and where it is on this device. */
public class UploadFile {
    private final String mediaId;
    private final String type;
    private final String name;
    private final long size;
    /**
     * transient keeps the local file out of Java and Gson serialization. Only its name and size
     * travel.
     */
    private final transient File file;

    public UploadFile(String mediaId, String type, File file) {
        this.mediaId = mediaId;
        this.type = type;
        this.file = file;
        // file must not be null. name and size are read once, here.
        this.name = file.getName();
        // length() gives 0 for a file that does not exist.
        this.size = file.length();
    }

    public String getMediaId() {
        return mediaId;
    }

    public File getFile() {
        return file;
    }
}
