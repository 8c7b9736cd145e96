/*
 * Implements the ExpandService actions by forwarding each incoming UPnP action, together with the
 * DeviceInfo built in the base class, to the ProtocolCallback. Most handlers only log when that
 * callback is null. getAppList instead builds a JSON reply from AppManager. connectEcho and
 * heartBeat return address data taken from the DeviceInfo and also store it in their output state
 * variables. onDeviceDiscoveryEcho is not annotated, so it is reached only through a direct Java
 * call.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.info.InfoCallback;
import com.zalritix.android.mtpi.business.appmgr.AppManager;
import com.zalritix.android.mtpi.protocol.ProtocolCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * expand service .
 */

public class ExpandService extends BaseExpandService {

    private static final String TAG = "ExpandService";

    /**
     * Fetched once in the constructor and read by getAppList to list installed apps.
     */
    protected AppManager mAppManager = null;

    /**
     * constructor .
     * @param protocolCallback callback for protocol module .
     * @param infoCallback callback for info module .
     */
    public ExpandService(ProtocolCallback protocolCallback,
            InfoCallback infoCallback) {
        // The super constructor reads infoCallback, so it must be non-null. A null
        // protocolCallback is only logged here and checked again in most handlers.
        super(protocolCallback, infoCallback);
        if (protocolCallback == null) {
            Log.e(TAG, "protocolCallback is null.");
        }
        mAppManager = AppManager.getInstance();
    }

    @Override
    public void key(String key) {
        Log.d(TAG, "key() start ");
        if (protocolCallback != null) {
            // The key string is parsed as a decimal integer, for example "23" becomes 23. Input
            // that is not a number makes Integer.parseInt throw NumberFormatException.
            protocolCallback.onKey(info, Integer.parseInt(key));
        } else {
            Log.d(TAG, "key() err , protocolCallback is null ");
        }
        Log.d(TAG, "key() end ");
    }

    @Override
    public void setRotation(String degrees) {
        Log.d(TAG, "setRotation() start ");
        if (protocolCallback != null) {
            // Degrees arrive as a string and are parsed the same way, for example "90" becomes 90.
            protocolCallback.onSetRotation(info, Integer.parseInt(degrees));
        } else {
            Log.d(TAG, "setRotation() err , protocolCallback is null ");
        }
        Log.d(TAG, "setRotation() end ");
    }

    @Override
    public void downLoadApk(String apkPath) {
        Log.d(TAG, "downLoadApk() start ");
        if (protocolCallback != null) {
            protocolCallback.onDownLoadApk(info, apkPath);
        } else {
            Log.d(TAG, "downLoadApk() err , protocolCallback is null ");
        }
        Log.d(TAG, "downLoadApk() end ");
    }

    @Override
    public void unInstallApk(String packName) {
        Log.d(TAG, "unInstallApk() start ");
        if (protocolCallback != null) {
            protocolCallback.onUninstallApk(info,  packName);
        } else {
            Log.d(TAG, "unInstallApk() err , protocolCallback is null ");
        }
        Log.d(TAG, "unInstallApk() end ");
    }

    @Override
    public void touch(int event, double touch_X, double touch_Y) {
        Log.d(TAG, "touch() start ");
        if (protocolCallback != null) {
            // Event code and coordinates are passed on unchanged.
            protocolCallback.onTouch(info, event, touch_X, touch_Y);
        } else {
            Log.d(TAG, "touch() err, protocolCallback is null ");
        }
        Log.d(TAG, "touch() end ");
    }

    @Override
    public void sensor(int type, double Sensor_X, double Sensor_Y,
            double Sensor_Z) {
        Log.d(TAG, "sensor() start ");
        if (protocolCallback != null) {
            protocolCallback.onSensor(info, type, Sensor_X, Sensor_Y, Sensor_Z);
        } else {
            Log.d(TAG, "sensor() error, protocolCallback is null ");
        }
        Log.d(TAG, "sensor() end ");
    }

    @Override
    public void screenSnap() {
        Log.d(TAG, "screenSnap() start ");
        if (protocolCallback != null) {
            protocolCallback.onScreenSnap(info);
        } else {
            Log.d(TAG, "screenSnap() error, protocolCallback is null ");
        }
        Log.d(TAG, "screenSnap() end ");
    }

    @Override
    public void setDesktop(String uri) {
        Log.d(TAG, "setDesktop() start ");
        if (protocolCallback != null) {
            protocolCallback.onSetDesktop(info, uri);
        } else {
            Log.d(TAG, "setDesktop() error, protocolCallback is null ");
        }
        Log.d(TAG, "setDesktop() end ");
    }

    @Override
    public String getAppList() {
        Log.d(TAG, "getAppList() start ");
        // Builds a doubly encoded reply. With two apps, paramData becomes {"Size":2,"0":"<item
        // json>","1":"<item json>"}, and its string form is stored under "appdata". An empty or
        // null list gives {"appdata":"{}"}.
        JSONObject jsonDataNew = new JSONObject();
        try {

            JSONObject paramData = new JSONObject();

            ArrayList<AppManager.AppInfo> appList;

            appList = mAppManager.getAppList();

            if (appList != null && appList.size() > 0) {
                int size = appList.size();
                paramData.put("Size", size);

                for (int i = 0; i < size; i++) {
                    AppManager.AppInfo appInfo = appList.get(i);
                    JSONObject paramItem = new JSONObject();
                    paramItem.put("Name", appInfo.mName);
                    paramItem.put("PackageName", appInfo.mPackageName);
                    // Each item is keyed by its list index as a string and stored as a JSON
                    // string, not as a nested object.
                    paramData.put(String.valueOf(i), paramItem.toString());
                }
            }
            jsonDataNew.putOpt("appdata", paramData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is kept in the AppData state variable as well as returned.
        appData = jsonDataNew.toString();
        Log.d(TAG, "getAppList() end ");
        return appData;
    }

    @Override
    public void startApp(String pack) {
        Log.d(TAG, "startApp() start ");
        if (protocolCallback != null) {
            protocolCallback.onStartApp(info, pack);
        } else {
            Log.d(TAG, "startApp() error, protocolCallback is null ");
        }
        Log.d(TAG, "startApp() end ");
    }

    @Override
    public void stopApp(String pack) {
        Log.d(TAG, "stopApp() start ");
        if (protocolCallback != null) {
            protocolCallback.onStopApp(info, pack);
        } else {
            Log.d(TAG, "stopApp() error, protocolCallback is null ");
        }
        Log.d(TAG, "stopApp() end ");
    }

    @Override
    public void connect(String inputName, String inputPwd) {
        // Forwards the remote InputName and InputPwd unchanged.
        protocolCallback .onConnect(info, inputName, inputPwd);
    }

    @Override
    public String connectEcho() {
        Log.d(TAG, "info.getLocalHost() = "
                + info.getLocalHost());
        // The connect echo is reported with success true and the local host before the reply is
        // built.
        protocolCallback .onConnectEcho(info, true, info.getLocalHost());
        JSONObject jsonDataNew = new JSONObject();
        try {
            // The reply looks like {"ServerIp":"<ip>","Host":"<localHost>"}, both taken from the
            // DeviceInfo filled at construction.
            jsonDataNew.putOpt("ServerIp", info.getIp());
            jsonDataNew.putOpt("Host", info.getLocalHost());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The LocalHost output therefore carries this JSON text, not a bare host name.
        return localHost = jsonDataNew.toString();
    }

    @Override
    public void disconnect() {
        protocolCallback.onDisconnect(info);
    }

    @Override
    public void getAppListEcho(String data) {
        Log.d(TAG, "getAppListEcho() start ");
        if (protocolCallback != null) {
            protocolCallback.onGetAppListEcho(info, data);
        } else {
            Log.d(TAG, "getAppListEcho() error, protocolCallback is null");
        }
        Log.d(TAG, "getAppListEcho() end ");
    }

    @Override
    public void getSeekEcho(int time) {
        Log.d(TAG, "getSeekEcho() start ");
        if (protocolCallback != null) {
            protocolCallback.onGetSeekEcho(info, time);
        } else {
            Log.d(TAG, "getSeekEcho() error, protocolCallback is null ");
        }
        Log.d(TAG, "getSeekEcho() end ");
    }

    @Override
    public void screenSnapEcho(String url) {

        Log.d(TAG, "screenSnapEcho() start ");
        if (protocolCallback != null) {
            protocolCallback.onScreenSnapEcho(info, url);
        } else {
            Log.d(TAG, "screenSnapEcho error, protocolCallback is null ");
        }
        Log.d(TAG, "screenSnapEcho() end ");
    }

    @Override
    public void closeAllWindow() {
        Log.d(TAG, "closeAllWindow() start ");

        // Logs the callback reference so a missing callback shows up in the log.
        Log.d(TAG, "closeAllWindow protocolCallback = " + protocolCallback);
        if (protocolCallback != null) {
            protocolCallback.onCloseAllWindow(info);
        } else {
            Log.d(TAG, "closeAllWindow error, protocolCallback is null ");
        }
        Log.d(TAG, "closeAllWindow() end ");
    }

    /**
     * forwards the device discovery echo to the protocol callback .
     */
    public void onDeviceDiscoveryEcho() {
        // Not a UPnP action, because it has no annotation; it forwards a discovery echo only when
        // called from Java.
        Log.d(TAG, "onDeviceDiscoveryEcho() start ");
        if (protocolCallback != null) {
            protocolCallback.onDeviceDiscoveryEcho(info);
        } else {
            Log.d(TAG, "onDeviceDiscoveryEcho() error, protocolCallback is null ");
        }
        Log.d(TAG, "onDeviceDiscoveryEcho() end ");
    }

    @Override
    public String heartBeat() {
        Log.d(TAG, "heartBeat() start ");
        // Returns the IP stored in the DeviceInfo at construction time and also keeps it in the
        // ServerIp output variable.
        serverIp = info.getIp();
        Log.d(TAG, "heartBeat() end ");
        return serverIp;
    }
}
