/*
 * Carries an approved talent certification as fifteen text fields read through getters, sex and
 * birthday included. It is Serializable for passing between screens, and ModelItBean extends it
 * with an id, a type id and images for editing.
 */
package com.daldetix.aimei.bean;

import java.io.Serializable;

/**
 * An approved talent certification, passed on as the "bean" extra; TalentAuthenticationActivity shows it.
 */
public class TalentAuthenticationBean implements Serializable {

    private String usrename;
    /**
     * Text, not a date type, so formatting or age checks must parse it first.
     */
    private String birthday;
    private String mobile;
    private String type_name;
    private String cm;
    private String kg;
    private String shoe_size;
    private String the_waist;
    private String hipline;
    private String bust;
    private String hair_color;
    private String working_city;
    private String userstatic;
    private String notes;
    /**
     * Text, unlike the int sex code on a job notice.
     */
    private String sex;

    public String getUsrename() {
        return usrename;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType_name() {
        return type_name;
    }

    public String getCm() {
        return cm;
    }

    public String getKg() {
        return kg;
    }

    public String getShoe_size() {
        return shoe_size;
    }

    public String getThe_waist() {
        return the_waist;
    }

    public String getHipline() {
        return hipline;
    }

    public String getBust() {
        return bust;
    }

    public String getHair_color() {
        return hair_color;
    }

    public String getWorking_city() {
        return working_city;
    }

    public String getUserstatic() {
        return userstatic;
    }

    public String getNotes() {
        return notes;
    }

    public String getSex() {
        return sex;
    }

}
