/*
 * Read-only item holding a title, a content text and an icon string.
 */
package com.sollevik.shenbing.bean;

public class taglist {
	private String title;
	private String content;
	private String icon;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getIcon() {
		return icon;
	}
}
