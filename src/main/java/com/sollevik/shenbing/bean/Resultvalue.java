/*
 * Payload of a reply: a user and three lists. Any of them stays null when the JSON leaves it out.
 */
package com.sollevik.shenbing.bean;

import java.util.ArrayList;

public class Resultvalue {
	private User user;
	private ArrayList<Categorya> categorya;
	private ArrayList<Sortseel> sortseel;
	private ArrayList<Articlec> articlec;

	public User getUser() {
		return user;
	}

	public ArrayList<Categorya> getCategorya() {
		return categorya;
	}

	public ArrayList<Sortseel> getSortseel() {
		return sortseel;
	}

	public ArrayList<Articlec> getArticlec() {
		return articlec;
	}
}
