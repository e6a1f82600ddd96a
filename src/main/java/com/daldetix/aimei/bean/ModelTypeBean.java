package com.daldetix.aimei.bean;

import java.io.Serializable;

/**
 * A selectable tag (type, style, offer); check is the local selection. Lists of it travel
 * as the "checkData" extra.
 */
public class ModelTypeBean implements Serializable {

    private String id;
    private String title;
    /**
     * check goes with the extra, so the selection comes through the trip intact.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
