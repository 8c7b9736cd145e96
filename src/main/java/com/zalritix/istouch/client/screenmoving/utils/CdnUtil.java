/*
 * Declares a class that holds only a log tag constant, with no methods.
 */
package com.zalritix.istouch.client.screenmoving.utils;

public class CdnUtil {
	/** 日志TAG */
	private static final String TAG = "CdnUtil";
}
