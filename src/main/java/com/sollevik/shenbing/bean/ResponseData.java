/*
 * Top-level object Gson builds from each server reply: a status code, a message and a Resultvalue
 * payload.
 */
package com.sollevik.shenbing.bean;

/**
 * 接口返回：{"resultcode":"200","resultmsg":"...","resultvalue":{...}}
 */
public class ResponseData {
	private String resultcode;
	private String resultmsg;
	private Resultvalue resultvalue;

	public String getResultcode() {
		return resultcode;
	}

	public String getResultmsg() {
		return resultmsg;
	}

	public Resultvalue getResultvalue() {
		return resultvalue;
	}
}
