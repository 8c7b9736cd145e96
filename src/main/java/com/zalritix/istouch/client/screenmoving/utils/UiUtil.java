package com.zalritix.istouch.client.screenmoving.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Text forms of programme times and play addresses for the screens.
 */
public class UiUtil {
    private static final Pattern LINK = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*://[^\\s/?#]+\\S*$");

    /**
     * Milliseconds since 1970 (UTC) as local "yyyy-MM-dd HH:mm"; null when no time is set (0 or
     * less), which DetailWindow strips from its text.
     */
    public static String UTCTimeToString(long utcTime) {
        if (utcTime <= 0) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(utcTime));
    }

    /**
     * True when the address has a scheme and a host, e.g. "http://127.0.0.1:8080/a.mp4".
     */
    public static boolean isValidLink(String url) {
        return url != null && LINK.matcher(url).matches();
    }
}
