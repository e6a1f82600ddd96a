/*
 * Holds one page of filter results and its page size. Each row extends the shared model summary
 * with height, weight and turnover as text, a list of job prices and a list of style titles. Every
 * value is read through getters only.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * One page of models found by the filter.
 */
public class ModelListBean {

    private int per_page;
    private List<DataBean> data;

    public int getPer_page() {
        return per_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ModelSummaryBean {

        private String cm;
        private String kg;
        private String turnover;
        /**
         * Every field of a price row is text, type included, so a type check compares strings such
         * as "1". ReviewBean's price row holds type as an int instead.
         */
        private List<ModelSetOfferJobBean> modelSetOfferJob;
        private List<ModelSetStyleBean> modelSetStyle;

        public String getCm() {
            return cm;
        }

        public String getKg() {
            return kg;
        }

        public String getTurnover() {
            return turnover;
        }

        public List<ModelSetOfferJobBean> getModelSetOfferJob() {
            return modelSetOfferJob;
        }

        public List<ModelSetStyleBean> getModelSetStyle() {
            return modelSetStyle;
        }

        /**
         * A price for one job; type "1" per hour, "2" per show, "3" per piece.
         */
        public static class ModelSetOfferJobBean {

            private String id;
            private String ctitle;
            private String btitle;
            /**
             * A text code; for example "2" means per show. It must be compared with equals,
             * because == on strings would miss matches.
             */
            private String type;
            private String money;
            private String stype;
            private String baseline;

            public String getId() {
                return id;
            }

            public String getCtitle() {
                return ctitle;
            }

            public String getBtitle() {
                return btitle;
            }

            public String getType() {
                return type;
            }

            public String getMoney() {
                return money;
            }

            public String getStype() {
                return stype;
            }

            public String getBaseline() {
                return baseline;
            }
        }

        /**
         * Only the style title is kept; a style's id is not part of this row.
         */
        public static class ModelSetStyleBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
