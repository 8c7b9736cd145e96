package com.zalritix.istouch.client.screenmoving.utils;

/**
 * String checks shared by the screens.
 */
public class StringUtil {
    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
