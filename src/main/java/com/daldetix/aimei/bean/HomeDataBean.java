/*
 * Gathers the home page in four lists: slides, icons, and two lists of model summaries. Both model
 * lists use ModelReviewBean, so a row from either one exposes the same summary getters plus
 * getModelWorks.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * Home page: banner slides, icon grid, talents and works.
 */
public class HomeDataBean {

    private List<SlideBean> slide;
    private List<ListBean> list;
    /**
     * Any of these lists may be null if not filled, so callers check before iterating.
     */
    private List<ModelReviewBean> ModelReview;
    private List<ModelReviewBean> UsersVideo;

    public List<SlideBean> getSlide() {
        return slide;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<ModelReviewBean> getModelReview() {
        return ModelReview;
    }

    public List<ModelReviewBean> getUsersVideo() {
        return UsersVideo;
    }

    public static class SlideBean {

        private String slide_url;

        public String getSlide_url() {
            return slide_url;
        }
    }

    /**
     * An icon: type 0 opens href as a web page, type 1 an in-app screen chosen by id.
     */
    public static class ListBean {

        /**
         * Counts only when type is 1; with type 0 the href is used instead.
         */
        private int id;
        private int type;
        private String name;
        private String href;
        private String thumb;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getHref() {
            return href;
        }

        public String getThumb() {
            return thumb;
        }
    }

    public static class ModelReviewBean extends ModelSummaryBean {

        /**
         * Per-model list of work links; a model with no works may leave it null or empty.
         */
        private List<ModelWorksBean> modelWorks;

        public List<ModelWorksBean> getModelWorks() {
            return modelWorks;
        }

        public static class ModelWorksBean {

            private String href;

            public String getHref() {
                return href;
            }
        }
    }
}
