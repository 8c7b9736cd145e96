/*
 * Gives the screens one channel to the box. start runs an Adapter as the client, and each public
 * method sends the JSON that ActionManager builds through Adapter.action, returning whether the
 * send succeeded. ActionManager also holds the session tag: connect stores the box's discovery
 * tag, and a successful connect echo replaces it with the tag that reply carries. Incoming events
 * are posted to the main looper and decoded by _onEvent into one EventCallback method each. Set a
 * callback before events arrive; with none, each event is logged and dropped.
 */
package com.zalritix.istouch.client.screenmoving.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalritix.android.mtpi.adapter.Adapter;
import com.zalritix.android.mtpi.adapter.AdapterCallback;
import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.description.DeviceRole;
import com.zalritix.android.mtpi.adapter.event.EventType;
import com.zalritix.android.mtpi.business.appmgr.AppManager;
import com.zalritix.android.mtpi.protocol.ProtocolType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's link to the box: each message is built by ActionManager and sent with Adapter.action
 * on an mtpi Adapter started in the phone role with iSLan. The Adapter's event JSON comes back as
 * EventCallback calls on the UI thread.
 */
public class ApiManager {
    private static final String TAG = "ApiManager";

    /**
     * One Adapter and one ActionManager for the life of this object; stop does not replace them.
     */
    private Adapter mAdapter = new Adapter();
    private ActionManager mActionManager = new ActionManager();
    private EventCallback mEventCallback = null;
    /**
     * Bound to the main looper, so every EventCallback method runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /** Starts the Adapter as the phone named name, with the device id deviceId. */
    public boolean start(Context context, String name, String deviceId) {
        Log.d(TAG, "start() start");
        DeviceDescription description = new DeviceDescription();
        description.setName(name);
        description.setDeviceID(deviceId);
        description.setRole(DeviceRole.ROLE_CLIENT);
        description.setProtocol(ProtocolType.ISLAN);
        boolean result = mAdapter.start(context, description, new AdapterCallback() {
            @Override
            public void event(final String event) {
                // The Adapter may call back on its own thread, so the raw string is handed to the
                // UI thread and parsed there.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _onEvent(event);
                    }
                });
            }
        });
        Log.d(TAG, "start() end result = " + result);
        return result;
    }

    public void stop() {
        mAdapter.stop();
    }

    public void setEventCallback(EventCallback callback) {
        mEventCallback = callback;
    }

    public boolean deviceDiscovery() {
        // Discovery is sent before any connect, so it goes out before a tag is stored.
        return mAdapter.action(mActionManager.deviceDiscovery());
    }

    /** tag is the box's discovery tag (onDeviceDiscoveryEcho); the messages after this carry it. */
    public boolean connect(String name, String password, String ip, int protocol, Object ext, String tag) {
        // The tag is stored before the connect message is built, so that message is built after
        // the box's tag is set.
        mActionManager.setTag(tag);
        return mAdapter.action(mActionManager.connect(name, password, ip, protocol, ext));
    }

    public boolean disconnect() {
        return mAdapter.action(mActionManager.disconnect());
    }

    public boolean showVideo(String url, String name, int totalTime, boolean playState) {
        return mAdapter.action(mActionManager.showVideo(url, name, totalTime, playState));
    }

    public boolean playerStart() {
        return mAdapter.action(mActionManager.playStart());
    }

    /** Turns one event of the Adapter into its EventCallback call (UI thread). */
    private void _onEvent(String event) {
        Log.d(TAG, "_onEvent() start event = " + event);
        // The callback is read once, so a whole event goes to one callback even if
        // setEventCallback replaces it meanwhile.
        EventCallback cb = mEventCallback;
        if (cb == null) {
            Log.e(TAG, "_onEvent(): no callback");
            return;
        }
        try {
            JSONObject json = new JSONObject(event);
            // Null, not "", when the event carries no Tag.
            String tag = json.optString("Tag", null);
            // A missing Param parses as "{}", so the reads below return their defaults. A Param
            // that is not a JSON object throws, and the catch below skips the callback.
            JSONObject p = new JSONObject(json.optString("Param", "{}"));
            // A missing Event reads "", which matches no case and reaches the default.
            switch (json.optString("Event")) {
            case EventType.ON_DEVICE_DISCOVERY: cb.onDeviceDiscovery(); break;
            case EventType.ON_DEVICE_DISCOVERY_ECHO: cb.onDeviceDiscoveryEcho(_getDeviceInfo(p), tag); break;
            case EventType.ON_CONNECT_ECHO:
                // The session's tag: the messages after the connection go to it
                if (p.optBoolean("Result")) {
                    mActionManager.setTag(tag);
                }
                // A failed connect still reports false, and the tag from connect stays in place.
                cb.onConnectEcho(p.optBoolean("Result"));
                break;
            case EventType.ON_DISCONNECT: cb.onDisconnect(); break;
            case EventType.ON_KEY: cb.onKey(p.optInt("Key")); break;
            case EventType.ON_TOUCH: cb.onTouch(p.optInt("Event"), p.optDouble("X"), p.optDouble("Y")); break;
            case EventType.ON_SENSOR: cb.onSensor(p.optInt("Type"), p.optDouble("X"), p.optDouble("Y"), p.optDouble("Z")); break;
            case EventType.ON_SCREEN_SNAP: cb.onScreenSnap(); break;
            // Null rather than "" when the box sends no Url.
            case EventType.ON_SCREEN_SNAP_ECHO: cb.onScreenSnapEcho(p.optString("Url", null)); break;
            case EventType.ON_SHOW_PIX: cb.onShowPix(p.optString("Url"), p.optBoolean("State")); break;
            case EventType.ON_SHOW_VIDEO: cb.onShowVideo(p.optString("Url"), p.optString("Name"), p.optInt("Time"), p.optBoolean("State")); break;
            case EventType.ON_SHOW_VIDEO_ECHO: cb.onShowVideoEcho(p.optString("Name"), p.optInt("Time")); break;
            case EventType.ON_SHOW_AUDIO:
                cb.onShowAudio(p.optString("Url"), p.optString("Name"), p.optString("Artist"), p.optString("Album"),
                        p.optInt("Time"), p.optBoolean("State"));
                break;
            case EventType.ON_SHOW_AUDIO_ECHO: cb.onShowAudioEcho(p.optString("Name"), p.optInt("Time")); break;
            case EventType.ON_PLAY_START: cb.onPlayStart(); break;
            case EventType.ON_PLAY_PAUSE: cb.onPlayPause(); break;
            case EventType.ON_PLAY_STOP: cb.onPlayStop(); break;
            case EventType.ON_PLAY_NEXT: cb.onPlayNext(); break;
            case EventType.ON_PLAY_PREVIOUS: cb.onPlayPrevious(); break;
            case EventType.ON_PLAY_SEEK: cb.onPlaySeek(p.optInt("Time")); break;
            case EventType.ON_GET_SEEK: cb.onGetSeek(); break;
            case EventType.ON_GET_SEEK_ECHO: cb.onGetSeekEcho(p.optInt("Time")); break;
            case EventType.ON_GET_PLAYER_STATE: cb.onGetPlayerState(); break;
            case EventType.ON_GET_PLAYER_STATE_ECHO: cb.onGetPlayerStateEcho(p.optInt("State")); break;
            case EventType.ON_SET_DESKTOP: cb.onSetDesktop(p.optString("Url")); break;
            case EventType.ON_GET_APP_LIST: cb.onGetAppList(); break;
            // Data is a string holding a JSON array, written that way by MessageDispatch. A
            // missing Data gives "[]" and so an empty list.
            case EventType.ON_GET_APP_LIST_ECHO: cb.onGetAppListEcho(_getAppList(p.optString("Data", "[]"))); break;
            case EventType.ON_START_APP: cb.onStartApp(p.optString("PackName")); break;
            case EventType.ON_STOP_APP: cb.onStopApp(p.optString("PackName")); break;
            case EventType.ON_CLOSE_ALL_WINDOW: cb.onCloseAllWindow(); break;
            case EventType.ON_SET_WIFI_ECHO: cb.onSetWifiEcho(p.optInt("setWifiResult")); break;
            // Named differently from the event: the network state echo goes to onGetNetworkState.
            case EventType.ON_GET_NETWORK_STATE_ECHO: cb.onGetNetworkState(p.optBoolean("networkAvailable")); break;
            default:
                // Known events with no case here are only logged.
                Log.w(TAG, "_onEvent(): not handed on: " + json.optString("Event"));
                break;
            }
        } catch (JSONException e) {
            // Covers a body that is not JSON, a Param that is not an object, and a bad app list;
            // none of these reaches the callback.
            Log.e(TAG, "_onEvent(): bad event " + event);
        }
        Log.d(TAG, "_onEvent() end");
    }

    /** The box's app list: a JSON array of {Name, PackName}. */
    private ArrayList<AppManager.AppInfo> _getAppList(String data) throws JSONException {
        ArrayList<AppManager.AppInfo> list = new ArrayList<AppManager.AppInfo>();
        JSONArray array = new JSONArray(data);
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws when an entry is not an object, so one bad entry drops the
            // whole list event.
            JSONObject app = array.getJSONObject(i);
            list.add(new AppManager.AppInfo(app.optString("PackName"), app.optString("Name")));
        }
        return list;
    }

    /**
     * Reads the keys that MessageDispatch writes in its discovery echo; a missing key gives "",
     * false or 0.
     */
    private DeviceInfo _getDeviceInfo(JSONObject p) {
        DeviceInfo info = new DeviceInfo();
        info.setName(p.optString("Name"));
        info.setPasswordFlag(p.optBoolean("PasswordFlag"));
        info.setDeviceID(p.optString("DeviceID"));
        info.setIp(p.optString("Ip"));
        info.setProtocol(p.optInt("Protocol"));
        info.setCapabilities(p.optInt("Capabilities"));
        return info;
    }
}
