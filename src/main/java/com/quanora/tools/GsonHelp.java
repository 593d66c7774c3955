package com.quanora.tools;

import com.google.gson.Gson;

/**
 * The one Gson the SDK's request and response models share.
 */
public class GsonHelp {
	private static final Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}
}
