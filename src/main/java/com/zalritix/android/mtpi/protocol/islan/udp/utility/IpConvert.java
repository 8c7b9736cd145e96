package com.zalritix.android.mtpi.protocol.islan.udp.utility;

import android.util.Log;

/**
 * @ClassName: ip convert utility
 */
public class IpConvert {

    /**
     * Conversions between a 32-bit IPv4 value held in a long and dotted-decimal text, with the
     * first octet in the highest byte.
     */
    protected static final String TAG = IpConvert.class.getSimpleName();

    /**
     * convert to long ip address to string ip format
     *
     * @param data
     *            long ip address
     * @return string ip address
     */
    public static String longToString(long data) {
        Log.d(TAG, "intToString() start");
        StringBuffer sb = new StringBuffer("");
        // 直接右移24位
        sb.append(String.valueOf(((0x00000000FFFFFFFFL) & data) >>> 24));
        sb.append(".");
        // 将高8位置0，然后右移16位
        sb.append(String.valueOf(((0x0000000000FFFFFFL) & data) >>> 16));
        sb.append(".");
        // 将高16位置0，然后右移8位
        sb.append(String.valueOf(((0x000000000000FFFFL) & data) >>> 8));
        sb.append(".");
        // 将高24位置0
        sb.append(String.valueOf(((0x00000000000000FFL) & data)));
        Log.d(TAG, "intToString() end");
        return sb.toString();
    }

    /**
     * convert to string to long ip address format
     *
     * @param data
     *            string ip address
     * @return long ip address
     */
    public static long stringToLong(String data) {
        Log.d(TAG, "stringToInt() start");
        long result = -1;
        if (null != data) {
            try {
                // The dot is escaped because split takes a regular expression. Parts after the
                // fourth are ignored.
                String[] ip = data.split("[.]");
                if (ip.length >= 4) {
                    long ip0 = Long.parseLong(ip[0]);
                    long ip1 = Long.parseLong(ip[1]);
                    long ip2 = Long.parseLong(ip[2]);
                    long ip3 = Long.parseLong(ip[3]);
                    result = ip0 * 256L * 256L * 256L + ip1 * 256L * 256L + ip2
                            * 256L + ip3;
                }
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            }
        } else {
            Log.e(TAG, "stringToInt(): parameter data is null.");
        }
        Log.d(TAG, "stringToInt() end");
        return result;
    }

}
