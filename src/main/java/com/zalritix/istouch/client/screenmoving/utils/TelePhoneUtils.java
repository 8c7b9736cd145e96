/*
 * Lazily created shared helper that reads the value reported by TelephonyManager.getDeviceId and
 * logs it.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class TelePhoneUtils {

	private static final String TAG = "TelePhoneUtils";

	private static TelePhoneUtils telePhoneUtils = null;

	public static TelePhoneUtils getInstance() {
		if (telePhoneUtils == null) {
			telePhoneUtils = new TelePhoneUtils();
		}
		return telePhoneUtils;
	}

	private TelePhoneUtils() {
	}

	/**
	 * Needs a Context that can supply TELEPHONY_SERVICE, and getDeviceId requires the
	 * READ_PHONE_STATE permission.
	 */
	public String getMIEI(Context context) {
		// 获取系统服务
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 获取IMEI号
		String miei = tm.getDeviceId();
		Log.i(TAG, "miei = " + miei);
		return miei;
	}

}
