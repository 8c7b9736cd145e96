/*
 * Implements every EventCallback method with an empty body, so a listener can extend this class
 * and override only the actions it cares about. Each boolean handler returns false and each void
 * handler does nothing, so an action left unoverridden gives false or has no effect. Some
 * parameter names differ from the interface, such as svrTag for connTag and state for replay. This
 * changes nothing, since Java matches overrides by signature, not by parameter name.
 */
package com.zalritix.istouch.client.screenmoving.api;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.business.appmgr.AppManager;

import java.util.ArrayList;

/**
 * @const Action 语义回调接口
 */
public class EventCallbackAdapter implements EventCallback {

	@Override
	public void onDeviceDiscovery() {
	    
	}

	@Override
	public void onDeviceDiscoveryEcho(DeviceInfo deviceInfo, String svrTag) {
	    
	}

    /**
     * The third argument is named svrTag here and connTag in the interface, but it is the same
     * String.
     */
    @Override
    public void onConnect(String name, String pwd, String svrTag, int protocol) {
        
    }

    @Override
    public void onConnectEcho(boolean connect) {
        
    }

    @Override
    public void onDisconnect() {
        
    }

    /**
     * This and every later boolean handler return false until a subclass overrides it, so a caller
     * sees false for each action the subclass leaves alone.
     */
    @Override
    public boolean onKey(int keycode) {
        return false;
    }

    @Override
    public boolean onTouch(int action, double x, double y) {
        return false;
    }

    @Override
    public boolean onSensor(int type, double x, double y, double z) {
        return false;
    }

    @Override
    public boolean onScreenSnap() {
        return false;
    }

    @Override
    public boolean onScreenSnapEcho(String url) {
        return false;
    }

    @Override
    public boolean onShowPix(String url, boolean state) {
        return false;
    }

    @Override
    public boolean onShowVideo(String url, String name, int totalTime,
            boolean playState) {
        return false;
    }

    @Override
    public boolean onShowVideoEcho(String name, int time) {
        return false;
    }

    @Override
    public boolean onShowAudio(String url, String name, String artist,
            String album, int totalTime, boolean playState) {
        return false;
    }

    @Override
    public boolean onShowAudioEcho(String name, int time) {
        return false;
    }

    @Override
    public boolean onPlayStart() {
        return false;
    }

    @Override
    public boolean onPlayPause() {
       return false;
    }

    /**
     * PlayStop, PlayNext and PlayPrevious have void handlers, so unlike the other playback
     * handlers they give no result for a caller to test.
     */
    @Override
    public void onPlayStop() {
    }

    @Override
    public void onPlayNext() {

    }

    @Override
    public void onPlayPrevious() {

    }

    @Override
    public boolean onPlaySeek(int time) {
        return false;
    }
    
    @Override
    public boolean onGetSeek() {
        return false;
    }
    
    @Override
    public boolean onGetSeekEcho(int time) {
        return false;
    }
    
    @Override
    public boolean onGetPlayerState() {
        return false;
    }

    @Override
    public boolean onGetPlayerStateEcho(int state) {
        return false;
    }

    @Override
    public boolean onSetDesktop(String img) {
        return false;
    }

    @Override
    public boolean onGetAppList() {
        return false;
    }

    @Override
    public boolean onGetAppListEcho(ArrayList<AppManager.AppInfo> appInfoList) {
        return false;
    }

    @Override
    public boolean onStartApp(String packName) {
        return false;
    }

    @Override
    public boolean onStopApp(String packName) {
        return false;
    }

    @Override
    public boolean onCloseAllWindow() {
        return false;
    }

    @Override
    public boolean onSetRotation(String tag) {
        return false;
    }
    
    /**
     * Receives the setWifiEcho result; the default ignores it, so a subclass that needs the
     * outcome must override this.
     */
    @Override 
    public void onSetWifiEcho(int setWifiResult) {
        
    }
    
    /**
     * The parameter is named networkState here and isNetworkAvaliable in the interface; the
     * default ignores it.
     */
    @Override 
    public void onGetNetworkState(boolean networkState) {
        
    }

}
