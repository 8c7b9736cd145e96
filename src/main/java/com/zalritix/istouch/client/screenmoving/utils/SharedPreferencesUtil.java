package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;

/**
 * Static access to the client's preferences; BasePreferences does the work, so a missing string
 * reads null and a missing int reads -1.
 */
public class SharedPreferencesUtil {

	public static String getStringValue(Context context, String key) {
		return new BasePreferences(context).getStringData(key);
	}

	public static int getIntValue(Context context, String key) {
		return new BasePreferences(context).getIntData(key);
	}
}
