/*
 * Article entry with a name and a link, filled by Gson and read through getters.
 */
package com.sollevik.shenbing.bean;

public class Articlec {
	private String nname;
	private String link;

	public String getNname() {
		return nname;
	}

	public String getLink() {
		return link;
	}
}
