/*
 * Carries the shown fields of an enterprise certification as text, read through getters only. It
 * is Serializable so it can travel in an Intent, and EnterpriseModelItBean extends it with editing
 * data.
 */
package com.daldetix.aimei.bean;

import java.io.Serializable;

/**
 * An approved enterprise certification, passed on as the "bean" extra.
 */
public class EnterPriseAdoptBean implements Serializable {

    private String usrename;
    private String type_name;
    private String mobile;
    private String nature;
    /**
     * Kept as text; no date format is enforced here.
     */
    private String establishtime;
    private String notes;

    public String getUsrename() {
        return usrename;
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
}
