/*
 * Defines integer message identifiers in three disjoint ranges: client-to-server codes from 0,
 * server-to-client requests from 0x10000000, and server-to-client notifications from 0x20000000.
 * The class holds only constants.
 */
package com.zalritix.istouch.framework.network.protocol;

public class ISTouchNetworkMessageID {
    private static final int CTS_MESSAGE_START = 0x0000;

    /**
     * Client-to-server codes run consecutively from 0 to 17 with no gaps.
     */
    public static final int CTS_HEARTBEAT    = CTS_MESSAGE_START + 0;
    public static final int CTS_INFO         = CTS_MESSAGE_START + 1;
    public static final int CTS_LOGIN        = CTS_MESSAGE_START + 2;
    public static final int CTS_LOGOUT       = CTS_MESSAGE_START + 3;
    public static final int CTS_KEY          = CTS_MESSAGE_START + 4;
    public static final int CTS_TOUCH        = CTS_MESSAGE_START + 5;
    public static final int CTS_SCREEN_SNAP  = CTS_MESSAGE_START + 6;
    public static final int CTS_SHOW_PIX     = CTS_MESSAGE_START + 7;
    public static final int CTS_SHOW_VIDEO   = CTS_MESSAGE_START + 8;
    public static final int CTS_SHOW_MUSIC   = CTS_MESSAGE_START + 9;
    public static final int CTS_CLOSE_ALL_WINDOW = CTS_MESSAGE_START + 10;
    public static final int CTS_HIDE_VIEW_ICON   = CTS_MESSAGE_START + 11;
    public static final int CTS_PLAYER_START     = CTS_MESSAGE_START + 12;
    public static final int CTS_PLAYER_PAUSE     = CTS_MESSAGE_START + 13;
    public static final int CTS_PLAYER_SEEK      = CTS_MESSAGE_START + 14;
    public static final int CTS_SET_DESKTOP      = CTS_MESSAGE_START + 15;
    public static final int CTS_GET_APP_LIST     = CTS_MESSAGE_START + 16;
    public static final int CTS_START_APP        = CTS_MESSAGE_START + 17;

    /**
     * STC_MESSAGE_END is also where notifications begin, so request ids must stay below 0x20000000
     * or they would collide with notification ids.
     */
    private static final int STC_MESSAGE_START = 0x10000000;
    private static final int STC_MESSAGE_END   = 0x20000000;

    public static final int STC_HEARTBEAT_REQUEST   = STC_MESSAGE_START + 0;
    public static final int STC_INFO_REQUEST        = STC_MESSAGE_START + 1;
    public static final int STC_LOGIN_REQUEST       = STC_MESSAGE_START + 2;
    public static final int STC_LOGOUT_REQUEST      = STC_MESSAGE_START + 3;
    /**
     * Offsets 4 and 5 are unused in the request range, and the offsets do not line up with
     * same-named client codes: CTS_SCREEN_SNAP is offset 6 like this one, but CTS_GET_APP_LIST is
     * 16 while its request is 7.
     */
    public static final int STC_SCREEN_SNAP_REQUEST = STC_MESSAGE_START + 6;
    public static final int STC_GET_APP_LIST_REQUEST = STC_MESSAGE_START + 7;

    private static final int STC_NOTIFY_START = STC_MESSAGE_END;

    /**
     * Notification ids occupy 0x20000000 through 0x20000003.
     */
    public static final int STC_SHUTDOWN_NOTIFY         = STC_NOTIFY_START + 0;
    public static final int STC_START_PLAYER_WINDOW     = STC_NOTIFY_START + 1;
    public static final int STC_COLSE_PLAYER_WINDOW     = STC_NOTIFY_START + 2;
    public static final int STC_UPDATE_CURRENT_TIME     = STC_NOTIFY_START + 3;
}
