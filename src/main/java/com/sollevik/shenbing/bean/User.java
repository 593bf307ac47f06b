/*
 * Plain mutable account record of id, name, face image, phone and password. MyApplication stores
 * each field under its own "user." preference key and rebuilds the record the same way.
 */
package com.sollevik.shenbing.bean;

public class User {
	private String id;
	private String username;
	private String face;
	private String telphone;
	private String pwd;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
