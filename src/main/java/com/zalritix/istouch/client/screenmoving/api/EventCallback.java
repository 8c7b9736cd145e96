/*
 * Declares one handler per message action, each named after an action string that ActionManager
 * builds, such as onTouch for "Touch" with the same type and coordinates. Most handlers return a
 * boolean, and the shown code leaves its meaning to implementers and callers; the others return
 * nothing. EventCallbackAdapter gives an empty version of each, so a listener need not write them
 * all.
 */
package com.zalritix.istouch.client.screenmoving.api;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.business.appmgr.AppManager;

import java.util.ArrayList;

public interface EventCallback {

    public void onDeviceDiscovery();

    public void onDeviceDiscoveryEcho(DeviceInfo deviceInfo, String svrTag);

    /**
     * connTag is one String here, while the message built by connect carries the server tag only
     * in the outer Tag.
     */
    public void onConnect(String name, String pwd, String connTag, int protocol);

    public void onConnectEcho(boolean connect);

    public void onDisconnect();

    public boolean onKey(int keycode);

    public boolean onTouch(int action, double x, double y);

    public boolean onSensor(int type, double x, double y, double z);

    public boolean onScreenSnap();

    public boolean onScreenSnapEcho(String url);

    public boolean onShowPix(String url, boolean replay);

    public boolean onShowVideo(String url, String name, int totalTime, boolean playState);

    public boolean onShowVideoEcho(String name, int time);

    public boolean onShowAudio(String url, String name, String artist, String album, int totalTime, boolean playState);

    public boolean onShowAudioEcho(String name, int time);

    public boolean onPlayStart();

    public boolean onPlayPause();

    public void onPlayStop();

    public void onPlayNext();

    public void onPlayPrevious();

    public boolean onPlaySeek(int time);

    public boolean onGetSeek();

    public boolean onGetSeekEcho(int time);

    public boolean onGetPlayerState();

    public boolean onGetPlayerStateEcho(int state);

    public boolean onSetDesktop(String img);

    public boolean onGetAppList();

    /**
     * Takes a parsed list of AppManager.AppInfo, unlike the single "Data" string that
     * getAppListEcho puts in Param.
     */
    public boolean onGetAppListEcho(ArrayList<AppManager.AppInfo> appInfoList);

    public boolean onStartApp(String packName);

    public boolean onStopApp(String packName);

    public boolean onCloseAllWindow();
    
    public boolean onSetRotation(String tag);
    
    /**
     * Pairs with setWifiEcho, which builds no message at all for a result of -1.
     */
    public void onSetWifiEcho(int result);
    
    public void onGetNetworkState(boolean isNetworkAvaliable);
}
