package com.daldetix.aimei.bean;

import java.util.List;

/**
 * An enterprise certification open for editing: the shown fields plus its id, type id and images.
 */
public class EnterpriseModelItBean extends EnterPriseAdoptBean {

    private String id;
    private String type;
    /**
     * These lists reuse ModelItBean.ImageBean, which is not Serializable. Serializing this bean
     * while either list holds items throws NotSerializableException.
     */
    private List<ModelItBean.ImageBean> model_identity;
    private List<ModelItBean.ImageBean> model_image;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public List<ModelItBean.ImageBean> getModel_identity() {
        return model_identity;
    }

    public List<ModelItBean.ImageBean> getModel_image() {
        return model_image;
    }
}
