package com.quanora.tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the pay confirmation reply {"status":..,"code":..,"msg":..}; an empty or broken reply
 * reads as "" and 0.
 */
public class JsonParse {

	private static JSONObject parse(String result) {
		if (result == null) {
			return new JSONObject();
		}
		try {
			return new JSONObject(result);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public static String parsePay(String result) {
		return parse(result).optString("status");
	}

	public static int parseErrorCode(String result) {
		return parse(result).optInt("code");
	}

	public static String parseErrorMsg(String result) {
		return parse(result).optString("msg");
	}
}
