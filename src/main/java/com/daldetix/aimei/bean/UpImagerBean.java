package com.daldetix.aimei.bean;

/**
 * A picked file to publish: local path, uploaded URL ("" until uploaded), mime type and
 * upload progress.
 */
public class UpImagerBean {

    private String path;
    private String imageUrl;
    private String type;
    /**
     * Starts at 0 and is only changed through setProgress; no range is enforced here.
     */
    private int progress;

    /**
     * Pass "" as imageUrl for a file not yet uploaded; path and type cannot change afterwards.
     */
    public UpImagerBean(String path, String imageUrl, String type) {
        this.path = path;
        this.imageUrl = imageUrl;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
