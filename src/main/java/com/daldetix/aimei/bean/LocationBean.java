package com.daldetix.aimei.bean;

/**
 * A location fix; nothing reads its fields yet.
 */
public class LocationBean {

}
