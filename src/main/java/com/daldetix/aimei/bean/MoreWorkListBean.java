/*
 * Holds one page of albums and its page size; each album has id, coin price, title, count and
 * thumbnail as text, plus its style titles.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * One page of albums.
 */
public class MoreWorkListBean {

    private int per_page;
    private List<DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * Text, like count, so parse it before comparing amounts: as strings, "9" sorts after
         * "10".
         */
        private String coin;
        private String title;
        private String count;
        private String thumb;
        private List<ModelSetStyleBean> modelSetStyle;

        public String getId() {
            return id;
        }

        public String getCoin() {
            return coin;
        }

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }

        public String getThumb() {
            return thumb;
        }

        public List<ModelSetStyleBean> getModelSetStyle() {
            return modelSetStyle;
        }

        /**
         * A separate class from ModelListBean's style class of the same shape, so the two lists'
         * styles are not interchangeable types.
         */
        public static class ModelSetStyleBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
