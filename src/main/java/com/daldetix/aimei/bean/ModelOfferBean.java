package com.daldetix.aimei.bean;

/**
 * Offer list item; the offer filter reads the list as ModelTypeBean instead.
 */
public class ModelOfferBean {

}
