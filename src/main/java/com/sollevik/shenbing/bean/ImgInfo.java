/*
 * Read-only pair of an id and an image address string.
 */
package com.sollevik.shenbing.bean;

/**
 * 头像图片
 */
public class ImgInfo {
	private String id;
	private String imgurl;

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}
}
