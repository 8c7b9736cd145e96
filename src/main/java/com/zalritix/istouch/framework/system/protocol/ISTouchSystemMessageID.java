/*
 * Integer code constants; the BROADCAST_TYPE values are the ones ISTouchService matches against a
 * broadcast's "TYPE" extra, and both groups reuse 1 and 2.
 */
package com.zalritix.istouch.framework.system.protocol;

public class ISTouchSystemMessageID {
    public class TYPE {
        public static final int INSIDE = 1;
        public static final int BROADCAST = 2;
    }

    public class BROADCAST_TYPE {
        public static final int SEND = 1;
        public static final int RECIVE = 2;
        public static final int GETSTATE = 3;
        public static final int SETSTATE = 4;
        public static final int STATE = 5;
    }
}
