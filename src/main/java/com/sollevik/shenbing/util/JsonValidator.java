/*
 * Parses the text as one JSON element and accepts it only when nothing follows; any parse error
 * returns false.
 */
package com.sollevik.shenbing.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;

/**
 * 检查服务器返回的是否为合法的 json（例如不是 html 错误页）
 */
public class JsonValidator {

	public boolean validate(String input) {
		try {
			JsonReader reader = new JsonReader(new StringReader(input));
			new Gson().getAdapter(JsonElement.class).read(reader);
			// Text after the first value makes the check fail.
			return reader.peek() == JsonToken.END_DOCUMENT;
		} catch (Exception e) {
			return false;
		}
	}
}
