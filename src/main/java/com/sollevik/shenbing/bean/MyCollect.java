/*
 * One saved favourite, made of id, image, title, content and type strings. It is Serializable with
 * a fixed serialVersionUID, so lists of it written by MyApplication.saveObject can be read back by
 * readObject.
 */
package com.sollevik.shenbing.bean;

import java.io.Serializable;

/**
 * 收藏项
 */
public class MyCollect implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String img;
	private String title;
	private String content;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
