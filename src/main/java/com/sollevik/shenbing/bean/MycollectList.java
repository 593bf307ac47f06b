/*
 * Serializable holder for the favourites list. setMyCollect adds to the list rather than replacing
 * it, and getMyCollect returns the list itself, so callers can remove items from it directly.
 */
package com.sollevik.shenbing.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收藏列表，缓存为 "collect"
 */
public class MycollectList implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<MyCollect> myCollect = new ArrayList<MyCollect>();

	public ArrayList<MyCollect> getMyCollect() {
		return myCollect;
	}

	/** 追加一项 */
	public void setMyCollect(MyCollect collect) {
		myCollect.add(collect);
	}
}
