package com.zalritix.android.mtpi.adapter.action;

/**
 * Const action type.
 *
 */
public class ActionType {
    /**
     * Define device discovery.
     */
    public static final String DEVICE_DISCOVERY = "DeviceDiscovery";

    /**
    * Define device discovery echo.
    */
    public static final String DEVICE_DISCOVERY_ECHO = "DeviceDiscoveryEcho";

    /**
     * Define connect.
     */
    public static final String CONNECT = "Connect";

    /**
     * Define connect echo.
     */
    public static final String CONNECT_ECHO = "ConnectEcho";

    /**
     * Define disconnect.
     */
    public static final String DISCONNECT = "Disconnect";

    /**
     * Define key.
     */
    public static final String KEY = "Key";

    /**
     * Define touch.
     */
    public static final String TOUCH = "Touch";

    /**
     * Define sensor.
     */
    public static final String SENSOR = "Sensor";

    /**
     * Define screen snapshot.
     */
    public static final String SCREEN_SNAP = "ScreenSnap";

    /**
     * Define showpix.
     */
    public static final String SHOW_PIX = "ShowPix";

    /**
     * Define add showpix.
     */
    public static final String ADD_SHOW_PIX = "AddShowPix";

    /**
     * Define showvideo.
     */
    public static final String SHOW_VIDEO = "ShowVideo";

    /**
     * Define add show video.
     */
    public static final String ADD_SHOW_VIDEO = "AddShowVideo";

    /**
     * Define showaudio.
     */
    public static final String SHOW_AUDIO = "ShowAudio";

    /**
     * Define add show audio.
     */
    public static final String ADD_SHOW_AUDIO = "AddShowAudio";

    /**
     * Define GetSeek.
     */
    public static final String GET_SEEK = "GetSeek";

    /**
     * Define GetSeekEcho.
     */
    public static final String GET_SEEK_ECHO = "GetSeekEcho";

    /**
     * Define play stop.
     */
    public static final String PLAY_STOP = "PlayStop";

    /**
     * Define play next.
     */
    public static final String PLAY_NEXT = "PlayNext";

    /**
     * Define play previous.
     */
    public static final String PLAY_PREVIOUS = "PlayPrevious";

    /**
     * Define play seek.
     */
    public static final String PLAY_SEEK = "PlaySeek";

    /**
     * Define screen snapshot echo.
     */
    public static final String SCREEN_SNAP_ECHO = "ScreenSnapEcho";

    /**
     * Define set desktop.
     */
    public static final String SET_DESKTOP = "SetDesktop";

    /**
     * Define start app.
     */
    public static final String START_APP = "StartApp";

    /**
     * Define stop app.
     */
    public static final String STOP_APP = "StopApp";

    /**
     * Define show audio echo.
     */
    public static final String SHOW_AUDIO_ECHO = "ShowAudioEcho";

    /**
     * Define play start.
     */
    public static final String PLAY_START = "PlayStart";

    /**
     * Define play pause.
     */
    public static final String PLAY_PAUSE = "PlayPause";

    /**
     * Define show video echo.
     */
    public static final String SHOW_VIDEO_ECHO = "ShowVideoEcho";

    /**
     * Define get app list.
     */
    public static final String GET_APP_LIST = "GetAppList";

    /**
     * Define get app list echo.
     */
    public static final String GET_APP_LIST_ECHO = "GetAppListEcho";

    /**
     * Define close all window.
     */
    public static final String CLOSE_ALL_WINDOW = "CloseAllWindow";

    /**
     * Define get player state.
     */
    public static final String GET_PLAYER_STATE = "GetPlayerState";

    /**
     * Define get player state echo.
     */
    public static final String GET_PLAYER_STATE_ECHO = "GetPlayerStateEcho";

    /**
     * Define set rotation.
     */
    public static final String SET_ROTATION = "setRotation";

    /**
     * Define download apk.
     */
    public static final String DOWNLOAD_APK = "DownLoadApk";

    /**
     * Define uninstall apk.
     */
    public static final String UNINSTALL_APK = "UnInstallApk";

    /**
     * Define setwifi.
     */
    public static final String SET_WIFI = "SetWifi";

    /**
     * Define setwifi echo.
     */
    public static final String SET_WIFI_ECHO = "SetWifiEcho";

    /**
     * Define setwifiConfirm.
     */
    public static final String SET_WIFI_CONFIRM = "SetWifiConfirm";

    /**
     * Define GetWifiSetResult.
     */
    public static final String GET_WIFI_SET_RESULT = "GetWifiSetResult";

    /**
     * Define GetNetworkState.
     */
    public static final String GET_NETWORK_STATE = "GetNetworkState";

    /**
     * Define GetNetworkStateEcho.
     */
    public static final String GET_NETWORK_STATE_ECHO = "GetNetworkStateEcho";
}
