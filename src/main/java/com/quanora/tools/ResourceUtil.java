package com.quanora.tools;

import android.content.Context;

/**
 * Looks resources up by name in the host app's package, since the SDK has no R of its own.
 */
public class ResourceUtil {

	public static int resourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return resourceId(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return resourceId(context, name, "id");
	}
}
