/*
 * Converts IPv4 addresses between dotted text and a long holding the first octet in bits 24 to 31;
 * for four parts of 0 to 255 the two methods undo each other.
 */
package com.zalritix.istouch.framework.network.utility;

import android.util.Log;

public class IpConvert 
{
    protected final static String TAG = "IpConvert";

    public static String longToString(long data)
    {
        Log.d(TAG, "intToString() start");
        
        StringBuffer sb = new StringBuffer("");
        
        // Each mask keeps one byte of the low 32 bits, so higher bits, such as those from a
        // sign-extended int, are dropped; 0xC0A80105 gives 192.168.1.5.
        sb.append(String.valueOf((data & 0xFF000000L) >>> 24));  
        sb.append(".");  
        sb.append(String.valueOf((data & 0x00FF0000) >>> 16));  
        sb.append(".");  
        sb.append(String.valueOf((data & 0x0000FF00) >>> 8));  
        sb.append(".");  
        sb.append(String.valueOf(data & 0x000000FF));
        
        Log.d(TAG, "intToString() end");
        
        return sb.toString();  
    }
    
    public static long stringToLong(String data)
    {
        Log.d(TAG, "stringToInt() start");
    
        // Stays -1 for null input or fewer than four parts; parts after the fourth are ignored, so
        // "1.2.3.4.5" gives 16909060.
        long result = -1;
        
        if (data != null) {
            // A non-numeric part gives -1.
            try {
                // The dot sits in a character class because split takes a regex, where a bare dot
                // matches any character.
                String[] ip = data.split("[.]");  
                if (ip.length >= 4) {
                    result =   16777216L*Long.parseLong(ip[0]) 
                             + 65536L*Long.parseLong(ip[1]) 
                             + 256L*Long.parseLong(ip[2]) 
                             + Long.parseLong(ip[3]); 
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "stringToInt(): parameter data is null.");
        }
        
        Log.d(TAG, "stringToInt() end");
        
        return result;
    }
}
