/*
 * Read-only record that Gson fills from the categorya array of a Resultvalue: id, title, name,
 * description, image, time, position and link, all kept as strings.
 */
package com.sollevik.shenbing.bean;

public class Categorya {
	private String id;
	private String title;
	private String name;
	private String describe;
	private String img;
	private String time;
	private String position;
	private String link;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getDescribe() {
		return describe;
	}

	public String getImg() {
		return img;
	}

	public String getTime() {
		return time;
	}

	public String getPosition() {
		return position;
	}

	public String getLink() {
		return link;
	}
}
