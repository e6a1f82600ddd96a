package com.daldetix.aimei.bean;

/**
 * One page of my albums; read like a page of a user's posts.
 */
public class AlbumBean extends UserWorkBean {
}
