/*
 * Commands one peer can send to another, each taking the target DeviceInfo and returning a boolean
 * result. Plain methods issue requests, and the Echo methods send back replies that arrive on the
 * other side as the matching ProtocolCallback on-Echo methods. Protocol implements it but leaves
 * every operation to its concrete subclasses.
 */
package com.zalritix.android.mtpi.protocol;

import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;

public interface ProtocolInterface {
    /**
     * deviceType and objectContent are passed through as plain strings, with no format checked
     * here.
     */
    boolean connect(DeviceInfo deviceInfo, String deviceType, String objectContent);
    boolean disconnect(DeviceInfo deviceInfo);
    boolean showPix(DeviceInfo deviceInfo, String objectUrl, boolean flagCallback);
    boolean showVideo(DeviceInfo deviceInfo, String objectUrl, String callbackUrl, int playMode, boolean flagCallback);
    boolean showAudio(DeviceInfo deviceInfo, String objectUrl, String album, String artist, String song, int playMode, boolean flagCallback);
    boolean addShowPix(DeviceInfo deviceInfo, String objectUrl, boolean flagCallback);
    boolean addShowVideo(DeviceInfo deviceInfo, String objectUrl, String callbackUrl, int playMode, boolean flagCallback);
    boolean addShowAudio(DeviceInfo deviceInfo, String objectUrl, String album, String artist, String song, int playMode, boolean flagCallback);
    boolean playStart(DeviceInfo deviceInfo);
    boolean playPause(DeviceInfo deviceInfo);
    boolean playStop(DeviceInfo deviceInfo);
    boolean playSeek(DeviceInfo deviceInfo, int offset);
    boolean playPrevious(DeviceInfo deviceInfo);
    boolean playNext(DeviceInfo deviceInfo);

    /**
     * Request the peer's state; the values come back later through onGetPlayerStateEcho,
     * onGetSeekEcho and similar callbacks, not through the boolean returned here.
     */
    boolean getPlayerState(DeviceInfo deviceInfo);
    boolean getSeek(DeviceInfo deviceInfo);
    boolean getWifiSetResult(DeviceInfo deviceInfo,int type);

    /**
     * Answer a peer's query with the requested value.
     */
    boolean getPlayerStateEcho(DeviceInfo deviceInfo, int playerState);
    boolean getSeekEcho(DeviceInfo deviceInfo, int offset);
    /**
     * The only method with no target device.
     */
    boolean deviceDiscovery();
    /**
     * Carries the sender as from plus a DeviceDescription, while onDeviceDiscoveryEcho delivers
     * only a DeviceInfo.
     */
    boolean deviceDiscoveryEcho(DeviceInfo from, DeviceDescription deviceDescription);
    boolean showVideoEcho(DeviceInfo deviceInfo, String callbackUrl, int playMode);
    boolean showAudioEcho(DeviceInfo deviceInfo, String callbackUrl, int playMode);
    boolean downLoadApk(DeviceInfo deviceInfo, String objectUrl);
    boolean getNetworkState(DeviceInfo deviceInfo);
    /**
     * The answer flag is named isMobile here but arrives as connected in onGetNetworkStateEcho.
     */
    boolean getNetworkStateEcho(DeviceInfo deviceInfo,boolean isMobile);
    boolean getAppListEcho(DeviceInfo deviceInfo,String objectUrl);
    boolean startApp(DeviceInfo deviceInfo,String objectUrl);
    boolean key(DeviceInfo deviceInfo,int keyCode);
    boolean touch(DeviceInfo deviceInfo,int action,double x,double y);
    boolean unInstallApk(DeviceInfo deviceInfo,String url);
    boolean getAppList(DeviceInfo deviceInfo);
    boolean setWifi(DeviceInfo deviceInfo,String SSID,String password,int selectIndex);
    boolean closeAllWindow(DeviceInfo deviceInfo);
    boolean sensor(DeviceInfo deviceInfo,int pitch, double x, double y, double z);
    boolean setRotation(DeviceInfo deviceInfo,int deviceInflectAngle);
    boolean screenSnapEcho(DeviceInfo deviceInfo,String objectUrl);
    boolean setDesktop(DeviceInfo deviceInfo,String objectUrl);
    boolean connectEcho(DeviceInfo deviceInfo,boolean connected,String text);
    boolean setWifiConfirm(DeviceInfo deviceInfo,boolean isCheck);
    boolean setWifiEcho(DeviceInfo deviceInfo,int wifiType);
    boolean screenSnap(DeviceInfo deviceInfo);
    boolean stopApp(DeviceInfo deviceInfo,String objectUrl);
}
