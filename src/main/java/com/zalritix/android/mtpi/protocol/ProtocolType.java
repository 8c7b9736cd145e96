/*
 * Protocol kinds as int codes; the nonzero values are distinct single bits, so they can be OR-ed
 * together.
 */
package com.zalritix.android.mtpi.protocol;

public class ProtocolType {
        
        public static final int INVALID = 0;
        
        public static final int ISLAN = 1;
        
        public static final int DLNA = 2;
        
        public static final int AIRPLAY = 4;
        
        public static final int WIMO = 8;

}
