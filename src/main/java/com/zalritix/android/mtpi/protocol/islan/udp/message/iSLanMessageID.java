package com.zalritix.android.mtpi.protocol.islan.udp.message;

/**
 * STC ids are 0x10000000 plus an offset, and CTS ids are the offset alone. For example,
 * STC_INFO_REQUEST is 0x10000001 and CTS_INFO is 0x0001, so the two sets never share a value.
 */
public class iSLanMessageID
{
    // stc(2) + cts(2)
    // stc
    private static final int STC = 0x10000000;
    // cts
    private static final int CTS = 0x0000;

    // common
    // heartbeat
    public static final int STC_HEARTBEAT_REQUEST = STC + 0x0000;

    // info
    public static final int STC_INFO_REQUEST = STC + 0x0001;

    // login
    public static final int STC_LOGIN_REQUEST = STC + 0x0002;

    // logout
    public static final int STC_LOGOUT_REQUEST = STC + 0x0003;

    // cts
    // heartbeat
    public static final int CTS_HEARTBEAT = CTS + 0x0000;

    // info
    public static final int CTS_INFO = CTS + 0x0001;

    // login
    public static final int CTS_LOGIN = CTS + 0x0002;

    // logout
    public static final int CTS_LOGOUT = CTS + 0x0003;

    // key
    public static final int CTS_KEY = CTS + 0x0004;

    // touch, mouse and gesture
    public static final int CTS_TOUCH = CTS + 0x0005;

    // screen snap
    public static final int STC_SCREEN_SNAP_REQUEST = STC + 0x0006;
    /**
     * Request and reply pairs do not share offsets. STC_SHOW_VIDEO_REQUEST is +0x0009 but
     * CTS_SHOW_VIDEO is +0x0008, so match them by name, not by number.
     */
    public static final int CTS_SCREEN_SNAP = CTS + 0x0006;

    // show picture
    public static final int CTS_SHOW_PIX = CTS + 0x0007;

    // show video
    public static final int STC_SHOW_VIDEO_REQUEST = STC + 0x0009;
    public static final int CTS_SHOW_VIDEO = CTS + 0x0008;

    // show music
    public static final int STC_SHOW_MUSIC_REQUEST = STC + 0x000A;
    public static final int CTS_SHOW_MUSIC = CTS + 0x0009;

    // close all windows
    public static final int CTS_CLOSE_ALL_WINDOW = CTS + 0x000A;

    // hide view icons
    public static final int CTS_HIDE_VIEW_ICON = CTS + 0x000B;

    // player start - media data
    public static final int CTS_PLAYER_START = CTS + 0x000C;

    // player pause
    public static final int CTS_PLAYER_PAUSE = CTS + 0x000D;

    // player seek
    public static final int CTS_PLAYER_SEEK = CTS + 0x000E;

    // get seek
    public static final int STC_GET_SEEK_REQUEST = STC + 0x0008;
    /**
     * CTS offsets are not contiguous: they jump from 0x000E to 0x0012, and later go up to 0x0120.
     * Before adding an id, check every existing value in its set for a duplicate.
     */
    public static final int CTS_GET_SEEK = CTS + 0x0012;

    // sensor
    public static final int CTS_SENSOR = CTS + 0x0013;

    // stop application
    public static final int CTS_STOP_APP = CTS + 0x0014;

    // player stop
    public static final int CTS_PLAYER_STOP = CTS + 0x0015;

    // player next
    public static final int CTS_PLAYER_NEXT = CTS + 0x0016;

    // player previous
    public static final int CTS_PLAYER_PREVIOUS = CTS + 0x0017;

    // add show picture
    public static final int CTS_ADD_SHOW_PIX = CTS + 0x0018;

    // add show video
    public static final int CTS_ADD_SHOW_VIDEO = CTS + 0x0019;

    // add show music
    public static final int CTS_ADD_SHOW_MUSIC = CTS + 0x001A;

    // player state
    public static final int STC_GET_PLAYER_STATE_REQUEST = STC + 0x000B;
    public static final int CTS_GET_PLAYER_STATE = CTS + 0x001B;

    // get application list
    public static final int STC_GET_APP_LIST_REQUEST = STC + 0x0007;
    public static final int CTS_GET_APP_LIST = CTS + 0x0010;

    // start application
    public static final int CTS_START_APP = CTS + 0x0011;

    //download app
    public static final int CTS_DOWNLOAD_APK = CTS + 0x001D;

    //get_network
    public static final int STC_GET_NETWORK_STATE_REQUEST = STC + 0x000D;
    /**
     * 0x0120 is decimal 288, far above the other CTS offsets.
     */
    public static final int CTS_GET_NETWORK_STATE = CTS + 0x0120;

    //set_TV_wifi
    public static final int STC_SET_WIFI_REQUEST = STC + 0x000C;
    /**
     * CTS_SET_WIFI and CTS_SET_WIFI_CONFIRM are separate ids (0x0090 and 0x0110) answering the one
     * STC_SET_WIFI_REQUEST.
     */
    public static final int CTS_SET_WIFI =  CTS + 0x0090;
    public static final int CTS_SET_WIFI_CONFIRM = CTS + 0x0110;
    //set_static voice text
    public static final int CTS_VOICE_TEXT = CTS + 0x0080;
    //uninstall_apk
    public static final int CTS_UNINSTALL_APK = CTS + 0x0100;
    //set_rotation
    public static final int CTS_SET_ROTATION = CTS + 0x001C;

    //set_desktop
    public static final int CTS_SET_DESKTOP = CTS + 0x000F;



}
