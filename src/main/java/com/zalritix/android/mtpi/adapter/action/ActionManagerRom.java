/*
 * Holds a fixed registry that maps each action name to a single Action instance. The registry is
 * filled once in the constructor and read through getAction for every request that ActionManager
 * dispatches. Because instances are reused, the same object runs every request that carries its
 * name.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Class map action with its name.
 *
 */
public class ActionManagerRom {
    private static final String TAG = ActionManagerRom.class.getSimpleName();

    private Map<String, Action> mRom = new HashMap<String, Action>();

    public ActionManagerRom() {
        Log.d(TAG, "ActionManagerRom() start");
        // Only names put here can be dispatched. A name defined in ActionType without a put below,
        // or any other text, makes getAction return null. Putting the same key twice keeps only
        // the later Action.
        mRom.put(ActionType.DEVICE_DISCOVERY, new DeviceDiscovery());
        mRom.put(ActionType.DEVICE_DISCOVERY_ECHO, new DeviceDiscoveryEcho());
        mRom.put(ActionType.CONNECT, new Connect());
        mRom.put(ActionType.CONNECT_ECHO, new ConnectEcho());
        mRom.put(ActionType.DISCONNECT, new Disconnect());
        mRom.put(ActionType.KEY, new Key());
        mRom.put(ActionType.TOUCH, new Touch());
        mRom.put(ActionType.SENSOR, new Sensor());
        mRom.put(ActionType.SCREEN_SNAP, new ScreenSnap());
        mRom.put(ActionType.SHOW_PIX, new ShowPix());
        mRom.put(ActionType.ADD_SHOW_PIX, new AddShowPix());
        mRom.put(ActionType.SHOW_VIDEO, new ShowVideo());
        mRom.put(ActionType.ADD_SHOW_VIDEO, new AddShowVideo());
        mRom.put(ActionType.SHOW_AUDIO, new ShowAudio());
        mRom.put(ActionType.ADD_SHOW_AUDIO, new AddShowAudio());
        mRom.put(ActionType.GET_SEEK, new GetSeek());
        mRom.put(ActionType.GET_SEEK_ECHO, new GetSeekEcho());
        mRom.put(ActionType.PLAY_STOP, new PlayStop());
        mRom.put(ActionType.PLAY_NEXT, new PlayNext());
        mRom.put(ActionType.PLAY_PREVIOUS, new PlayPrevious());
        mRom.put(ActionType.PLAY_SEEK, new PlaySeek());
        mRom.put(ActionType.SCREEN_SNAP_ECHO, new ScreenSnapEcho());
        mRom.put(ActionType.SET_DESKTOP, new SetDesktop());
        mRom.put(ActionType.START_APP, new StartApp());
        mRom.put(ActionType.STOP_APP, new StopApp());
        mRom.put(ActionType.SHOW_AUDIO_ECHO, new ShowAudioEcho());
        mRom.put(ActionType.PLAY_START, new PlayStart());
        mRom.put(ActionType.PLAY_PAUSE, new PlayPause());
        mRom.put(ActionType.SHOW_VIDEO_ECHO, new ShowVideoEcho());
        mRom.put(ActionType.GET_APP_LIST, new GetAppList());
        mRom.put(ActionType.GET_APP_LIST_ECHO, new GetAppListEcho());
        mRom.put(ActionType.CLOSE_ALL_WINDOW, new CloseAllWindow());
        mRom.put(ActionType.GET_PLAYER_STATE, new GetPlayerState());
        mRom.put(ActionType.GET_PLAYER_STATE_ECHO, new GetPlayerStateEcho());
        // The SET_ROTATION value starts in lower case, unlike the others, so a request must send
        // "setRotation" spelled exactly that way to match.
        mRom.put(ActionType.SET_ROTATION, new SetRotation());
        mRom.put(ActionType.DOWNLOAD_APK , new DownLoadApk());
        mRom.put(ActionType.UNINSTALL_APK , new UnInstallApk());
        mRom.put(ActionType.SET_WIFI , new SetWifi());
        mRom.put(ActionType.SET_WIFI_ECHO , new SetWifiEcho());
        mRom.put(ActionType.SET_WIFI_CONFIRM , new SetWifiConfirm());
        mRom.put(ActionType.GET_NETWORK_STATE , new GetNetworkState());
        mRom.put(ActionType.GET_NETWORK_STATE_ECHO , new GetNetworkStateEcho());
        Log.d(TAG, "ActionManagerRom() end");
    }

    /**
     * Get action.
     *
     * @param key key
     * @return action
     */
    public Action getAction(String key) {
        Log.d(TAG, "getAction() start");
        Action action = null;
        try {
            // A null or unknown key makes HashMap.get return null rather than throw; ActionManager
            // treats that null as failure.
            action = mRom.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            action = null;
        }
        Log.d(TAG, "getAction() end");
        return action;
    }
}
