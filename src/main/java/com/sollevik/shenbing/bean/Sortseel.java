/*
 * Read-only entry of id, title, description and image, filled by Gson from the sortseel list.
 */
package com.sollevik.shenbing.bean;

public class Sortseel {
	private String id;
	private String title;
	private String describe;
	private String img;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescribe() {
		return describe;
	}

	public String getImg() {
		return img;
	}
}
