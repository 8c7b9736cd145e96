/*
 * Holds a shared JSON key constant, read by the service.
 */
package com.zalritix.android.mtpi.util;

public class ValueUtil {

    public static final String HOST = "Host";

}
