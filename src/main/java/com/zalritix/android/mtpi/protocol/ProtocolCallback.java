/*
 * Listener that a Protocol receives in start and keeps as mProtocolCallback. Every method takes
 * the peer's DeviceInfo first and returns nothing, so results can only travel back through
 * ProtocolInterface calls. The plain on-methods mirror the outgoing requests of ProtocolInterface,
 * and the on-Echo methods carry the answers to those requests.
 */
package com.zalritix.android.mtpi.protocol;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;

public interface ProtocolCallback {
    /**
     * The connect request in ProtocolInterface carries deviceType and objectContent, but this
     * handler gets a callbackUrl and a key instead.
     */
    void onConnect(DeviceInfo deviceInfo, String callbackUrl, String key);
    void onDisconnect(DeviceInfo deviceInfo);
    void onShowPix(DeviceInfo deviceInfo, String objectUrl, boolean flagCallback);
    void onShowVideo(DeviceInfo deviceInfo, String objectUrl, String callbackUrl, int playMode, boolean flagCallback);
    /**
     * Unlike ProtocolInterface.showAudio, which sends album, artist and song, this receives a
     * callbackUrl, cookie and option; onAddShowAudio has the same shape.
     */
    void onShowAudio(DeviceInfo deviceInfo, String objectUrl, String callbackUrl, String cookie, String option, int playMode, boolean flagCallback);
    void onAddShowPix(DeviceInfo deviceInfo, String objectUrl, boolean flagCallback);
    void onAddShowVideo(DeviceInfo deviceInfo, String objectUrl, String callbackUrl, int playMode, boolean flagCallback);
    void onAddShowAudio(DeviceInfo deviceInfo, String objectUrl, String callbackUrl, String cookie, String option, int playMode, boolean flagCallback);
    void onPlayStart(DeviceInfo deviceInfo);
    void onPlayPause(DeviceInfo deviceInfo);
    void onPlayStop(DeviceInfo deviceInfo);
    /**
     * The amount is named step here, while playSeek in ProtocolInterface names it offset.
     */
    void onPlaySeek(DeviceInfo deviceInfo, int step);
    void onPlayNext(DeviceInfo deviceInfo);
    void onPlayPrevious(DeviceInfo deviceInfo);

    /**
     * These query handlers carry no data beyond the device; each answer is meant to be sent
     * through the matching Echo call on ProtocolInterface.
     */
    void onGetPlayerState(DeviceInfo deviceInfo);
    void onGetSeek(DeviceInfo deviceInfo);
    void onVoiceText(DeviceInfo deviceInfo, String voiceText);
    void onDeviceDiscovery(DeviceInfo deviceInfo);
    void onDownLoadApk(DeviceInfo deviceInfo, String objectUrl);
    void onStartApp(DeviceInfo deviceInfo, String packageName);
    void onStopApp(DeviceInfo deviceInfo, String packageName);
    /**
     * The first int is named touchPoints here but action in ProtocolInterface.touch.
     */
    void onTouch(DeviceInfo deviceInfo, int touchPoints, double xFrom, double yFrom);
    void onKey(DeviceInfo deviceInfo,int keyCode);
    void onUninstallApk(DeviceInfo deviceInfo,String packageName);
    void onGetAppList(DeviceInfo deviceInfo);
    void onSetWifi(DeviceInfo deviceInfo,String SSID,String password,int keyMode);
    void onGetNetworkState(DeviceInfo deviceInfo);
    void onCloseAllWindow(DeviceInfo deviceInfo);
    void onSensor(DeviceInfo deviceInfo,int pitch, double x, double y, double z);
    void onSetRotation(DeviceInfo deviceInfo,int rotation);
    void onScreenSnap(DeviceInfo deviceInfo);
    void onSetDesktop(DeviceInfo deviceInfo,String imageUrl);
    void onSetWifiConfirm(DeviceInfo deviceInfo,boolean isCheck);

    /**
     * Replies to earlier queries, each carrying the payload from the peer, such as a player state,
     * seek offset, app list or screenshot URL.
     */
    void onGetPlayerStateEcho(DeviceInfo deviceInfo, int playerState);
    void onGetSeekEcho(DeviceInfo deviceInfo, int offset);
    void onDeviceDiscoveryEcho(DeviceInfo deviceInfo);
    void onShowVideoEcho(DeviceInfo deviceInfo, String callbackUrl, int playMode);
    void onShowAudioEcho(DeviceInfo deviceInfo, String callbackUrl, int playMode);
    void onGetNetworkStateEcho(DeviceInfo deviceInfo, boolean connected);
    void onGetAppListEcho(DeviceInfo deviceInfo,String appList);
    void onScreenSnapEcho(DeviceInfo deviceInfo,String imageUrl);
    void onConnectEcho(DeviceInfo deviceInfo,boolean connected,String text);
    void onSetWifiEcho(DeviceInfo deviceInfo,int wifiType);
}
