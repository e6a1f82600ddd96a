/*
 * Holds a talent's body measurements, hair colour and notes as text, plus a list of job prices.
 * There are only getters, so values are read, not edited, through this class.
 */
package com.daldetix.aimei.bean;

import java.util.List;

/**
 * A talent's figures and job prices.
 */
public class ReviewBean {

    private String cm;
    private String kg;
    private String shoe_size;
    private String bust;
    private String the_waist;
    private String hipline;
    private String hair_color;
    private String notes;
    /**
     * Uses its own price class, not ModelListBean's: here type is an int, and id and stype are
     * absent.
     */
    private List<ModelSetOfferJobBean> modelSetOfferJob;

    public String getCm() {
        return cm;
    }

    public String getKg() {
        return kg;
    }

    public String getShoe_size() {
        return shoe_size;
    }

    public String getBust() {
        return bust;
    }

    public String getThe_waist() {
        return the_waist;
    }

    public String getHipline() {
        return hipline;
    }

    public String getHair_color() {
        return hair_color;
    }

    public String getNotes() {
        return notes;
    }

    public List<ModelSetOfferJobBean> getModelSetOfferJob() {
        return modelSetOfferJob;
    }

    /**
     * A price for one job; type 1 per hour, 2 per show, 3 per piece.
     */
    public static class ModelSetOfferJobBean {

        private String ctitle;
        private String btitle;
        /**
         * An int, so the codes 1, 2 and 3 compare with ==; ModelListBean's price row holds the
         * same codes as text.
         */
        private int type;
        private String baseline;
        private String money;

        public String getCtitle() {
            return ctitle;
        }

        public String getBtitle() {
            return btitle;
        }

        public int getType() {
            return type;
        }

        public String getBaseline() {
            return baseline;
        }

        public String getMoney() {
            return money;
        }
    }
}
