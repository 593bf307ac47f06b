/*
 * Carousel item: an image address and a link target, both strings.
 */
package com.sollevik.shenbing.bean;

/**
 * 轮播图
 */
public class Shuffling {
	private String url;
	private String link;

	public String getUrl() {
		return url;
	}

	public String getLink() {
		return link;
	}
}
