package com.zalritix.android.mtpi.adapter.protocol;

import android.content.Context;
import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.info.InfoCallback;
import com.zalritix.android.mtpi.protocol.Protocol;
import com.zalritix.android.mtpi.protocol.ProtocolCallback;
import com.zalritix.android.mtpi.protocol.ProtocolInterface;
import com.zalritix.android.mtpi.protocol.ProtocolType;
import com.zalritix.android.mtpi.protocol.islan.iSLan;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the protocols that the device description names and sends each call to the protocol of
 * the DeviceInfo it is given. A call for a protocol that is not running gives false.
 */
public class ProtocolManager implements ProtocolInterface {
    private static final String TAG = ProtocolManager.class.getSimpleName();

    /**
     * Running protocols, keyed by their ProtocolType bit.
     */
    private Map<Integer, Protocol> mProtocols = new HashMap<Integer, Protocol>();

    public ProtocolManager() {
        Log.d(TAG, "ProtocolManager() start");
        Log.d(TAG, "ProtocolManager() end");
    }

    /**
     * Start the protocols whose bits the description sets.
     *
     * @param context context
     * @param protocolCallback receives every protocol's events
     * @param infoCallback the device description and media info
     * @return true if every named protocol started and there is at least one
     */
    public boolean start(Context context, ProtocolCallback protocolCallback, InfoCallback infoCallback) {
        Log.d(TAG, "start() start");
        stop();
        boolean result = false;
        DeviceDescription des = infoCallback == null ? null : infoCallback.getDeviceDescription();
        if (des == null) {
            Log.e(TAG, "start(): device description is null!");
        } else {
            result = true;
            if (des.isSupportiSLan()) {
                result &= _start(ProtocolType.ISLAN, new iSLan(), context, protocolCallback, infoCallback);
            }
            // Each further protocol starts the same way under its ProtocolType bit.
            result &= !mProtocols.isEmpty();
        }
        Log.d(TAG, "start() end");
        return result;
    }

    /**
     * Stop every running protocol.
     */
    public void stop() {
        Log.d(TAG, "stop() start");
        for (Protocol protocol : mProtocols.values()) {
            protocol.stop();
        }
        mProtocols.clear();
        Log.d(TAG, "stop() end");
    }

    private boolean _start(int type, Protocol protocol, Context context,
            ProtocolCallback protocolCallback, InfoCallback infoCallback) {
        boolean result = protocol.start(context, protocolCallback, infoCallback);
        if (result) {
            mProtocols.put(type, protocol);
        } else {
            Log.e(TAG, "_start(): protocol " + type + " failed!");
        }
        return result;
    }

    /**
     * The running protocol of the device, or null.
     */
    private Protocol _getProtocol(DeviceInfo info) {
        return info == null ? null : mProtocols.get(info.getProtocol());
    }

    @Override
    public boolean deviceDiscovery() {
        Protocol protocol = mProtocols.get(ProtocolType.ISLAN);
        return protocol != null && protocol.deviceDiscovery();
    }

    @Override
    public boolean connect(DeviceInfo deviceInfo, String deviceType, String objectContent) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.connect(deviceInfo, deviceType, objectContent);
    }

    @Override
    public boolean disconnect(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.disconnect(deviceInfo);
    }

    @Override
    public boolean showPix(DeviceInfo deviceInfo, String objectUrl, boolean flagCallback) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.showPix(deviceInfo, objectUrl, flagCallback);
    }

    @Override
    public boolean showVideo(DeviceInfo deviceInfo, String objectUrl, String callbackUrl, int playMode, boolean flagCallback) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.showVideo(deviceInfo, objectUrl, callbackUrl, playMode, flagCallback);
    }

    @Override
    public boolean showAudio(DeviceInfo deviceInfo, String objectUrl, String album, String artist, String song, int playMode, boolean flagCallback) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.showAudio(deviceInfo, objectUrl, album, artist, song, playMode, flagCallback);
    }

    @Override
    public boolean addShowPix(DeviceInfo deviceInfo, String objectUrl, boolean flagCallback) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.addShowPix(deviceInfo, objectUrl, flagCallback);
    }

    @Override
    public boolean addShowVideo(DeviceInfo deviceInfo, String objectUrl, String callbackUrl, int playMode, boolean flagCallback) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.addShowVideo(deviceInfo, objectUrl, callbackUrl, playMode, flagCallback);
    }

    @Override
    public boolean addShowAudio(DeviceInfo deviceInfo, String objectUrl, String album, String artist, String song, int playMode, boolean flagCallback) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.addShowAudio(deviceInfo, objectUrl, album, artist, song, playMode, flagCallback);
    }

    @Override
    public boolean playStart(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.playStart(deviceInfo);
    }

    @Override
    public boolean playPause(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.playPause(deviceInfo);
    }

    @Override
    public boolean playStop(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.playStop(deviceInfo);
    }

    @Override
    public boolean playSeek(DeviceInfo deviceInfo, int offset) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.playSeek(deviceInfo, offset);
    }

    @Override
    public boolean playPrevious(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.playPrevious(deviceInfo);
    }

    @Override
    public boolean playNext(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.playNext(deviceInfo);
    }

    @Override
    public boolean getPlayerState(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.getPlayerState(deviceInfo);
    }

    @Override
    public boolean getSeek(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.getSeek(deviceInfo);
    }

    @Override
    public boolean getWifiSetResult(DeviceInfo deviceInfo, int type) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.getWifiSetResult(deviceInfo, type);
    }

    @Override
    public boolean getPlayerStateEcho(DeviceInfo deviceInfo, int playerState) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.getPlayerStateEcho(deviceInfo, playerState);
    }

    @Override
    public boolean getSeekEcho(DeviceInfo deviceInfo, int offset) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.getSeekEcho(deviceInfo, offset);
    }

    @Override
    public boolean deviceDiscoveryEcho(DeviceInfo from, DeviceDescription deviceDescription) {
        Protocol protocol = _getProtocol(from);
        return protocol != null && protocol.deviceDiscoveryEcho(from, deviceDescription);
    }

    @Override
    public boolean showVideoEcho(DeviceInfo deviceInfo, String callbackUrl, int playMode) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.showVideoEcho(deviceInfo, callbackUrl, playMode);
    }

    @Override
    public boolean showAudioEcho(DeviceInfo deviceInfo, String callbackUrl, int playMode) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.showAudioEcho(deviceInfo, callbackUrl, playMode);
    }

    @Override
    public boolean downLoadApk(DeviceInfo deviceInfo, String objectUrl) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.downLoadApk(deviceInfo, objectUrl);
    }

    @Override
    public boolean getNetworkState(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.getNetworkState(deviceInfo);
    }

    @Override
    public boolean getNetworkStateEcho(DeviceInfo deviceInfo, boolean isMobile) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.getNetworkStateEcho(deviceInfo, isMobile);
    }

    @Override
    public boolean getAppListEcho(DeviceInfo deviceInfo, String objectUrl) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.getAppListEcho(deviceInfo, objectUrl);
    }

    @Override
    public boolean startApp(DeviceInfo deviceInfo, String objectUrl) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.startApp(deviceInfo, objectUrl);
    }

    @Override
    public boolean key(DeviceInfo deviceInfo, int keyCode) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.key(deviceInfo, keyCode);
    }

    @Override
    public boolean touch(DeviceInfo deviceInfo, int action, double x, double y) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.touch(deviceInfo, action, x, y);
    }

    @Override
    public boolean unInstallApk(DeviceInfo deviceInfo, String url) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.unInstallApk(deviceInfo, url);
    }

    @Override
    public boolean getAppList(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.getAppList(deviceInfo);
    }

    @Override
    public boolean setWifi(DeviceInfo deviceInfo, String SSID, String password, int selectIndex) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.setWifi(deviceInfo, SSID, password, selectIndex);
    }

    @Override
    public boolean closeAllWindow(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.closeAllWindow(deviceInfo);
    }

    @Override
    public boolean sensor(DeviceInfo deviceInfo, int pitch, double x, double y, double z) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.sensor(deviceInfo, pitch, x, y, z);
    }

    @Override
    public boolean setRotation(DeviceInfo deviceInfo, int deviceInflectAngle) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.setRotation(deviceInfo, deviceInflectAngle);
    }

    @Override
    public boolean screenSnapEcho(DeviceInfo deviceInfo, String objectUrl) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.screenSnapEcho(deviceInfo, objectUrl);
    }

    @Override
    public boolean setDesktop(DeviceInfo deviceInfo, String objectUrl) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.setDesktop(deviceInfo, objectUrl);
    }

    @Override
    public boolean connectEcho(DeviceInfo deviceInfo, boolean connected, String text) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.connectEcho(deviceInfo, connected, text);
    }

    @Override
    public boolean setWifiConfirm(DeviceInfo deviceInfo, boolean isCheck) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.setWifiConfirm(deviceInfo, isCheck);
    }

    @Override
    public boolean setWifiEcho(DeviceInfo deviceInfo, int wifiType) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.setWifiEcho(deviceInfo, wifiType);
    }

    @Override
    public boolean screenSnap(DeviceInfo deviceInfo) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.screenSnap(deviceInfo);
    }

    @Override
    public boolean stopApp(DeviceInfo deviceInfo, String objectUrl) {
        Protocol protocol = _getProtocol(deviceInfo);
        return protocol != null && protocol.stopApp(deviceInfo, objectUrl);
    }
}
