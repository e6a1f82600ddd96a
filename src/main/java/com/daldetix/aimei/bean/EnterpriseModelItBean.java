package com.daldetix.aimei.bean;

import java.util.List;

/**
 * An enterprise certification open for editing, with its uploaded images.
 */
public class EnterpriseModelItBean {

    private String id;
    private String usrename;
    private String type;
    private String type_name;
    private String mobile;
    private String nature;
    private String establishtime;
    private String notes;
    private List<ModelItBean.ImageBean> model_identity;
    private List<ModelItBean.ImageBean> model_image;

    public String getId() {
        return id;
    }

    public String getUsrename() {
        return usrename;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNature() {
        return nature;
    }

    public String getEstablishtime() {
        return establishtime;
    }

    public String getNotes() {
        return notes;
    }

    public List<ModelItBean.ImageBean> getModel_identity() {
        return model_identity;
    }

    public List<ModelItBean.ImageBean> getModel_image() {
        return model_image;
    }
}
