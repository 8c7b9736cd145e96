/*
 * Builds a DeviceDescription from the JSON object in param and passes it, with the device in info,
 * to the protocol manager's discovery-echo call, returning that call's boolean. Name, DeviceID, Ip
 * and PasswordFlag must be present, while Protocol and Capabilities are optional. Any null
 * argument, empty param, malformed JSON or thrown exception ends in false.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.Adapter;
import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeviceDiscoveryEcho extends Action {
    private static final String TAG = DeviceDiscoveryEcho.class.getSimpleName();

    @Override
    public boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
        Log.d(TAG, "_execute() start");
        // Starts false so every path that skips the manager call returns false without assigning
        // again.
        boolean result = false;
        // Info is the device that asked; param describes the device that answers.
        if (protocolManager == null || info == null || param == null || param.length() <= 0) {
            Log.e(TAG, "_execute(): protocolManager or info or param is null!");
        } else {
            try {
                //{"Name":"yhsd","PasswordFlag":true,"DeviceID":"yhsd","Ip":"10.125.0.109",
                //"Protocol":1,"Capabilities":0}
                JSONTokener jsonParser = new JSONTokener(param);
                // The cast requires the top-level value to be an object; an array or bare value
                // throws ClassCastException, which the generic handler turns into false.
                JSONObject json = (JSONObject) jsonParser.nextValue();
                // "Name", "DeviceID", "Ip" and "PasswordFlag" are required.
                DeviceDescription des = new DeviceDescription();
                des.setName(json.getString("Name"));
                des.setDeviceID(json.getString("DeviceID"));
                des.setIp(json.getString("Ip"));
                // optInt gives 0 when the key is absent or not numeric, so a message without
                // Protocol and Capabilities still goes through with both set to 0.
                des.setProtocol(json.optInt("Protocol"));
                des.setCapabilities(json.optInt("Capabilities"));
                // Only whether a password is set goes out, so the local password stands for it.
                if (json.getBoolean("PasswordFlag")) {
                    // If the static device-info lookup or its description returns null, the
                    // NullPointerException is caught below and the result is false.
                    des.setPassword(Adapter.getDeviceInfo().getDeviceDescription().getPassword());
                }

                // Reached only after every required key has parsed, so a partly filled description
                // is never passed on.
                result = protocolManager.deviceDiscoveryEcho(info, des);
            } catch (JSONException e) {
                e.printStackTrace();
                result = false;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        Log.d(TAG, "_execute() end");
        return result;
    }
}
