package com.daldetix.aimei.bean;

/**
 * One page of the video feed; read like a page of a user's posts.
 */
public class VideoBean extends UserWorkBean {
}
