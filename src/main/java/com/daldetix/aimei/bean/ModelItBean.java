package com.daldetix.aimei.bean;

import java.util.List;

/**
 * A talent certification open for editing: the shown fields plus its id, type id and images.
 */
public class ModelItBean extends TalentAuthenticationBean {

    private String id;
    private String type;
    private List<ImageBean> model_identity;
    private List<ImageBean> model_image;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public List<ImageBean> getModel_identity() {
        return model_identity;
    }

    public List<ImageBean> getModel_image() {
        return model_image;
    }

    /**
     * Not Serializable, unlike ModelTypeBean. Lists of it cannot go into an extra as they are.
     * EnterpriseModelItBean reuses it.
     */
    public static class ImageBean {

        private String image_url;

        public String getImage_url() {
            return image_url;
        }
    }

}
