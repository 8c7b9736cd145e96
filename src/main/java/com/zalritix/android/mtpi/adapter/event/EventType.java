/*
 * Event names as string constants, one for each message kind, covering discovery, connection,
 * media playback, input, screenshots, apps, network, Wi-Fi and sensors. Many names come in pairs
 * with an Echo form, such as OnConnect and OnConnectEcho. The values are plain strings, so any
 * comparison against them sees their exact spelling and case, including the ones that begin with a
 * lower-case letter.
 */
package com.zalritix.android.mtpi.adapter.event;

public class EventType {
    /**
     * Discovery and connection events come first; each Echo constant here is the same name with
     * Echo appended.
     */
    public final static String ON_DEVICE_DISCOVERY = "OnDeviceDiscovery";
    public final static String ON_DEVICE_DISCOVERY_ECHO = "OnDeviceDiscoveryEcho";
    public final static String ON_CONNECT = "OnConnect";
    public final static String ON_CONNECT_ECHO = "OnConnectEcho";
    public final static String ON_DISCONNECT = "OnDisconnect";
    public final static String ON_SHOW_PIX = "OnShowPix";
    public final static String ON_ADD_SHOW_PIX = "OnAddShowPix";
    public final static String ON_SHOW_VIDEO = "OnShowVideo";
    public final static String ON_ADD_SHOW_VIDEO = "OnAddShowVideo";
    public final static String ON_SHOW_AUDIO_ECHO = "OnShowAudioEcho";
    public final static String ON_SHOW_AUDIO = "OnShowAudio";
    public final static String ON_ADD_SHOW_AUDIO = "OnAddShowAudio";
    public final static String ON_SHOW_VIDEO_ECHO = "OnShowVideoEcho";
    public final static String ON_PLAY_PAUSE = "OnPlayPause";
    public final static String ON_PLAY_STOP = "OnPlayStop";
    /**
     * Playback control events; OnPlaySeek is separate from OnGetSeek further down, which has its
     * own Echo form.
     */
    public final static String ON_PLAY_SEEK = "OnPlaySeek";
    public final static String ON_PLAY_NEXT = "OnPlayNext";
    public final static String ON_KEY = "OnKey";
    public final static String ON_TOUCH = "OnTouch";
    public final static String ON_SCREEN_SNAP = "OnScreenSnap";
    public final static String ON_SCREEN_SNAP_ECHO = "OnScreenSnapEcho";
    public final static String ON_GET_PLAYER_STATE = "OnGetPlayerState";
    public final static String ON_GET_PLAYER_STATE_ECHO = "OnGetPlayerStateEcho";
    public final static String ON_GET_APP_LIST = "OnGetAppList";
    public final static String ON_GET_APP_LIST_ECHO = "OnGetAppListEcho";
    public final static String ON_START_APP = "OnStartApp";
    public final static String ON_STOP_APP = "OnStopApp";
    /**
     * These values begin with a lower-case "on", unlike most above; changing the case changes the
     * string itself.
     */
    public final static String ON_GET_NETWORK_STATE = "onGetNetworkState";
    public final static String ON_GET_NETWORK_STATE_ECHO = "onGetNetworkStateEcho";
    public final static String ON_DOWNLOAD_APK = "onDownLoadApk";
    public final static String ON_UNINSTALL_APK = "onInstallApk";
    public final static String ON_VOICE_TEXT = "onVoiceText";
    public final static String ON_SET_WIFI = "onSetWifi";
    public final static String ON_SET_WIFI_CONFIRM = "onSetWifiConfirm";
    public final static String ON_SET_WIFI_ECHO = "onSetWifiEcho";
    public final static String ON_SET_DESKTOP = "OnSetDesktop";
    public final static String ON_GET_SEEK = "OnGetSeek";
    public final static String ON_GET_SEEK_ECHO = "OnGetSeekEcho";
    public final static String ON_SET_ROTATION = "onSetRotation";
    public final static String ON_CLOSE_ALL_WINDOW = "OnCloseAllWindow";
    public final static String ON_PLAY_START = "OnPlayStart";
    public final static String ON_SENSOR = "OnSensor";
    /**
     * Its value starts with a lower-case "on", unlike OnPlayNext above.
     */
    public final static String ON_PLAY_PREVIOUS = "onPlayPrevious";
}
