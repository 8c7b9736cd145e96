/*
 * Builds the JSON text of each remote-control message as a String, with one public method per
 * action, and sends nothing itself. Each method puts its arguments into an inner JSONObject, turns
 * it to text, and passes that text with an action name to _getJsonData. That helper wraps it under
 * "Param" beside "Action" and, for every action but DeviceDiscovery, "Tag". The only shared state
 * is mServerTag, which setTag writes and every wrapped message reads, so setTag must run before
 * messages can carry a tag. A method returns null when its own input check fails or a
 * JSONException is caught, so callers must handle a null result.
 */
package com.zalritix.istouch.client.screenmoving.api;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @const Action 加语义消息体
 */
public class ActionManager {
    /** log 标志TAG **/
    private static final String TAG = "ActionManager";
    /** 服务端标志TAG **/
    private String mServerTag = null;

    /**
     * No setup happens here beyond logging, so mServerTag stays null until setTag receives a
     * non-null value.
     */
    public ActionManager() {
        Log.d(TAG, "Action() start.");
        Log.d(TAG, "Action() end.");
    }

    /**
     * There is no Param, and _getJsonData leaves out Tag for this action only, so the result holds
     * just the Action key whatever setTag has stored.
     */
    public String deviceDiscovery() {
        Log.d(TAG, "deviceDiscovery() start.");

        String jsonData = _getJsonData(null, "DeviceDiscovery");

        Log.d(TAG, "deviceDiscovery() end.");
        return jsonData;
    }

    /**
     * Copies seven DeviceInfo getters into the inner object. info must not be null: a null one
     * throws NullPointerException out of this method, because only JSONException is caught. A
     * getter that returns null drops its key, since JSONObject.put removes the name for a null
     * value.
     */
    public String deviceDiscoveryEcho(DeviceInfo info) {
        Log.d(TAG, "deviceDiscoveryEcho() start.");

        JSONObject json = new JSONObject();
        String jsonData = null;
        try {
            json.put("Name", info.getName());
            json.put("PasswordFlag", info.getPasswordFlag());
            json.put("DeviceID", info.getDeviceID());
            json.put("Ip", info.getIp());
            json.put("Protocol", info.getProtocol());
            json.put("Capabilities", info.getCapabilities());
            json.put("Ext", info.getExt());
            jsonData = _getJsonData(json.toString(), "DeviceDiscoveryEcho");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "deviceDiscoveryEcho() end.");
        return jsonData;
    }

    /**
     * Nothing is built when name or ip is null, and null is returned. A null password or ext only
     * drops that key. ext is stored as given, so it should be a value JSONObject can write, such
     * as a String, number, Boolean, JSONObject or JSONArray.
     */
    public String connect(String name, String password, String ip, int protocol, Object ext) {
        Log.e(TAG, "connect() start name=" + name + ",protocol= " + protocol);

        String jsonData = null;
        if ((null != name) && (null != ip)) {
            JSONObject json = new JSONObject();
            try {
                json.put("Name", name);
                json.put("Password", password);
                json.put("Ip", ip);
                json.put("Protocol", protocol);
                json.put("Ext", ext);
                jsonData = _getJsonData(json.toString(), "Connect");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "connect() name or tag is null");
        }

        Log.d(TAG, "connect() end.");
        return jsonData;
    }

    /**
     * The tag argument goes under "Tag" inside Param. It is separate from the outer Tag that
     * _getJsonData copies from mServerTag, so the finished text can carry two Tag values that
     * differ.
     */
    public String connectEcho(boolean connect, String tag) {
        Log.d(TAG, "connectEcho() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Result", connect);
            json.put("Tag", tag);
            jsonData = _getJsonData(json.toString(), "ConnectEcho");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "connectEcho() end.");
        return jsonData;
    }

    public String disconnect() {
        Log.d(TAG, "disconnect() start.");

        String jsonData = _getJsonData(null, "Disconnect");

        Log.d(TAG, "disconnect() end.");
        return jsonData;
    }

    /**
     * The key code is sent as given under "Key", with no range check.
     */
    public String key(int key) {
        Log.d(TAG, "key() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Key", key);
            jsonData = _getJsonData(json.toString(), "Key");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "key() end.");
        return jsonData;
    }

    /**
     * For example, touch(0, 12.5, 40.5) gives Param text {"Type":0,"X":12.5,"Y":40.5} beside
     * Action "Touch". A NaN or infinite coordinate makes put throw JSONException, which is caught
     * here, so the method returns null.
     */
    public String touch(int event, double x, double y) {
        Log.d(TAG, "touch() start.");

        String jsonData = null;

        JSONObject json = new JSONObject();
        try {
            json.put("Type", event);
            json.put("X", x);
            json.put("Y", y);
            jsonData = _getJsonData(json.toString(), "Touch");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "touch() end.");
        return jsonData;
    }

    /**
     * Works like touch with an added "Z". A NaN or infinite reading on any axis also ends in a
     * null result.
     */
    public String sensor(int event, double x, double y, double z) {
        Log.d(TAG, "sensor() start.");

        String jsonData = null;

        JSONObject json = new JSONObject();
        try {
            json.put("Type", event);
            json.put("X", x);
            json.put("Y", y);
            json.put("Z", z);
            jsonData = _getJsonData(json.toString(), "Sensor");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "sensor() end.");
        return jsonData;
    }

    /**
     * The request has no Param; the answer is built separately by screenSnapEcho with a "Url".
     */
    public String screenSnap() {
        Log.d(TAG, "screenSnap() start.");

        String jsonData = _getJsonData(null, "ScreenSnap");

        Log.d(TAG, "screenSnap() end.");
        return jsonData;
    }

    public String screenSnapEcho(String url) {
        Log.d(TAG, "screenSnap() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Url", url);
            jsonData = _getJsonData(json.toString(), "ScreenSnapEcho");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "screenSnap() end.");
        return jsonData;
    }

    /**
     * totalTime goes under "Time" and playState under "State". A null url, name, artist or album
     * leaves that key out of Param, not set to null.
     */
    public String showAudio(String url, String name, String artist, String album, int totalTime,
            boolean playState) {
        Log.d(TAG, "showAudio() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Url", url);
            json.put("Name", name);
            json.put("Artist", artist);
            json.put("Album", album);
            json.put("Time", totalTime);
            json.put("State", playState);
            jsonData = _getJsonData(json.toString(), "ShowAudio");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "showAudio() end.");
        return jsonData;
    }

    /**
     * The url argument is stored under the key "Name" and state under "Time".
     */
    public String showAudioEcho(String url, int state) {
        Log.d(TAG, "showAudioEcho() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Name", url);
            json.put("Time", state);
            jsonData = _getJsonData(json.toString(), "ShowAudioEcho");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "showAudioEcho() end.");
        return jsonData;
    }

    /**
     * The boolean goes under "State" next to "Url".
     */
    public String showPix(String url, boolean state) {
        Log.d(TAG, "showPix() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Url", url);
            json.put("State", state);
            jsonData = _getJsonData(json.toString(), "ShowPix");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "showPix() end.");
        return jsonData;
    }

    /**
     * The action string here begins in lowercase, "setRotation". degrees goes under "Degrees" with
     * no range check.
     */
    public String setRotation(int degrees) {
        Log.d(TAG, "setRotation() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Degrees", degrees);
            jsonData = _getJsonData(json.toString(), "setRotation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "setRotation() end.");
        return jsonData;
    }

    public String showVideo(String url, String name, int totalTime, boolean playState) {
        Log.d(TAG, "showVideo() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Url", url);
            json.put("Name", name);
            json.put("Time", totalTime);
            json.put("State", playState);
            jsonData = _getJsonData(json.toString(), "ShowVideo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "showVideo() end.");
        return jsonData;
    }

    /**
     * As in showAudioEcho, url is stored under "Name" and state under "Time".
     */
    public String showVideoEcho(String url, int state) {
        Log.d(TAG, "showVideoEcho() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Name", url);
            json.put("Time", state);
            jsonData = _getJsonData(json.toString(), "ShowVideoEcho");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "showVideoEcho() end.");
        return jsonData;
    }

    /**
     * PlayStart, PlayPause, PlayStop, PlayNext and PlayPrevious carry no Param, so each result
     * holds only Action and, once set, Tag.
     */
    public String playStart() {
        Log.d(TAG, "playStart() start.");

        String jsonData = _getJsonData(null, "PlayStart");

        Log.d(TAG, "playStart() end.");
        return jsonData;
    }

    public String playPause() {
        Log.d(TAG, "playPause() start.");

        String jsonData = _getJsonData(null, "PlayPause");

        Log.d(TAG, "playPause() end.");
        return jsonData;
    }

    public String playStop() {
        Log.d(TAG, "playStop() start.");

        String jsonData = _getJsonData(null, "PlayStop");

        Log.d(TAG, "playStop() end.");
        return jsonData;
    }

    public String playNext() {
        Log.d(TAG, "playNext() start.");

        String jsonData = _getJsonData(null, "PlayNext");

        Log.d(TAG, "playNext() end.");
        return jsonData;
    }

    public String playPrevious() {
        Log.d(TAG, "playPrevious() start.");

        String jsonData = _getJsonData(null, "PlayPrevious");

        Log.d(TAG, "playPrevious() end.");
        return jsonData;
    }

    /**
     * time is sent as given under "Time", with no check for a negative value.
     */
    public String playSeek(int time) {
        Log.d(TAG, "playSeek() start.");
        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Time", time);
            jsonData = _getJsonData(json.toString(), "PlaySeek");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "playSeek() end.");

        return jsonData;
    }

    /**
     * GetSeek and GetPlayerState are requests with no Param; their answers come from getSeekEcho
     * and getPlayerStateEcho, which put an int under "Time" or "State".
     */
    public String getSeek() {
        Log.d(TAG, "getSeek() start.");

        String jsonData = _getJsonData(null, "GetSeek");

        Log.d(TAG, "getSeek() end.");
        return jsonData;
    }

    public String getSeekEcho(int time) {
        Log.d(TAG, "getSeekEcho() start.");
        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Time", time);
            jsonData = _getJsonData(json.toString(), "GetSeekEcho");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getSeekEcho() end.");
        return jsonData;
    }

    public String getPlayerState() {
        Log.d(TAG, "getPlayerState() start.");

        String jsonData = _getJsonData(null, "GetPlayerState");

        Log.d(TAG, "getPlayerState() end.");
        return jsonData;
    }

    public String getPlayerStateEcho(int playerState) {
        Log.d(TAG, "getPlayerStateEcho() start.");
        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("State", playerState);
            jsonData = _getJsonData(json.toString(), "GetPlayerStateEcho");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getPlayerStateEcho() end.");
        return jsonData;
    }

    /**
     * A null url drops "Url", leaving Param as the text {}.
     */
    public String setDesktop(String url) {
        Log.d(TAG, "setDesktop() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Url", url);
            jsonData = _getJsonData(json.toString(), "SetDesktop");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "setDesktop() end.");
        return jsonData;
    }

    public String getAppList() {
        Log.d(TAG, "setDesktop() start.");

        String jsonData = _getJsonData(null, "GetAppList");

        Log.d(TAG, "setDesktop() end.");
        return jsonData;
    }

    /**
     * list is stored as one string under "Data". Any JSON inside it is escaped twice in the final
     * text: once within Data, and again because the whole inner object is itself a string under
     * Param.
     */
    public String getAppListEcho(String list) {
        Log.d(TAG, "getAppListEcho() start.");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("Data", list);
            jsonData = _getJsonData(json.toString(), "GetAppListEcho");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getAppListEcho() end.");
        return jsonData;
    }

    /**
     * The package name is sent under the key "PackName". stopApp uses the same key.
     */
    public String startApp(String packName) {
        Log.d(TAG, "startApp() start.");
        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("PackName", packName);
            jsonData = _getJsonData(json.toString(), "StartApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "startApp() end.");
        return jsonData;
    }

    public String stopApp(String packName) {
        Log.d(TAG, "stopApp() start.");
        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("PackName", packName);
            jsonData = _getJsonData(json.toString(), "StopApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "stopApp() end.");
        return jsonData;
    }

    /**
     * Like the play controls, this action has no Param.
     */
    public String closeAllWindow() {
        Log.d(TAG, "closeAllWindow() start.");

        String jsonData = _getJsonData(null, "CloseAllWindow");

        Log.d(TAG, "closeAllWindow() end.");
        return jsonData;
    }

    /**
     * Returns null without building when ssid or password is null. security_type goes through
     * unchecked under "Security_type".
     */
    public String setWifi(String ssid, String password, int security_type) {
        Log.e(TAG, "setWifi() start ssid=" + ssid + ",security_type= " + security_type);

        String jsonData = null;
        if ((null != ssid) && (null != password)) {
            JSONObject json = new JSONObject();
            try {
                json.put("Ssid", ssid);
                json.put("Password", password);
                json.put("Security_type", security_type);
                Log.d(TAG, "ActionManager--setWifi--:ssid:" + ssid + ",security_type:" + security_type);

                jsonData = this._getJsonData(json.toString(), "SetWifi");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "setWifi() name or tag is null");
        }

        Log.d(TAG, "setWifi() end.");
        return jsonData;
    }

    public String setWifiEcho(int result) {
        Log.e(TAG, "setWifiEcho() start setWifiResult=" + result);

        String jsonData = null;
        // A result of -1 builds nothing and returns null. Any other value is sent under
        // "setWifiResult" with the action "SetWifiEcho".
        if (-1 != result) {
            JSONObject json = new JSONObject();
            try {
                json.put("setWifiResult", result);
                jsonData = this._getJsonData(json.toString(), "SetWifiEcho");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "setWifiEcho() name or tag is null");
        }

        Log.d(TAG, "setWifiEcho() end.");
        return jsonData;
    }

    /**
     * The flag goes under "isConfirm", and the action string is spelled "SetWifiConfirm".
     */
    public String setWifiConfrim(boolean isConfirm) {
        Log.e(TAG, "setWifiConfrim() start isConfirm=" + isConfirm);

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("isConfirm", isConfirm);
            jsonData = _getJsonData(json.toString(), "SetWifiConfirm");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "setWifiConfrim() end.");
        return jsonData;
    }

    public String getNetworkState() {
        Log.e(TAG, "getNetworkState() start");

        String jsonData = _getJsonData(null, "GetNetworkState");

        Log.d(TAG, "getNetworkState() end.");
        return jsonData;
    }

    /**
     * The boolean goes under "networkAvailable" with action "GetNetworkStateEcho"; the request
     * form, getNetworkState, has no Param.
     */
    public String getNetworkStateEcho(boolean networkAvailable) {
        Log.e(TAG, "getNetworkStateEcho() start");

        String jsonData = null;
        JSONObject json = new JSONObject();
        try {
            json.put("networkAvailable", networkAvailable);
            jsonData = _getJsonData(json.toString(), "GetNetworkStateEcho");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getNetworkStateEcho() end.");
        return jsonData;
    }

    /**
     * A null tag is ignored and the previous tag is kept, so once set, the tag cannot be cleared
     * through this method. Every later message except DeviceDiscovery carries the tag.
     */
    public void setTag(String tag) {
        Log.d(TAG, "setTag() start.");
        if (null != tag) {
            mServerTag = tag;
        } else {
            Log.e(TAG, "setTag() tag is null.");
        }
        Log.d(TAG, "setTag() end.");
    }

    /**
     * param is already JSON text and is stored as a string, so it shows up escaped rather than
     * nested. For example, param {"Key":4} with action "Key" gives a Param value of "{\"Key\":4}".
     * action must not be null, or action.equals throws.
     */
    private String _getJsonData(String param, String action) {
        Log.d(TAG, "_getJsonData() start.");
        JSONObject jsonData = new JSONObject();
        String retStrData = null;
        try {
            // Request messages pass null so that no Param key is written at all.
            if (null != param) {
                jsonData.put("Param", param);
            }
            jsonData.put("Action", action);

            // Discovery is sent before a server tag is known
            if (!action.equals("DeviceDiscovery")) {
                // While mServerTag is still null, put removes the key instead of storing null, so
                // no Tag appears until setTag has run.
                jsonData.put("Tag", mServerTag);
            }
            retStrData = jsonData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "_getJsonData() end.");
        // The result is null only if a JSONException was caught above.
        return retStrData;

    }

}
