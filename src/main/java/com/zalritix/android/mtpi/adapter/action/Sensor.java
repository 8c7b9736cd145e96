/*
 * Reads a sensor Type and X, Y and Z readings from the JSON object in param and passes them, with
 * the device in info, to the protocol manager's sensor call, returning its boolean. Null or empty
 * input, malformed JSON or any thrown exception gives false.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Sensor extends Action {
    private static final String TAG = Sensor.class.getSimpleName();

    @Override
    public boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
        Log.d(TAG, "_execute() start");
        boolean result = false;
        // Both a device and a non-empty param are required, otherwise the result is false.
        if (protocolManager == null || info == null || param == null || param.length() <= 0) {
            Log.e(TAG, "_execute(): protocolManager or info or param is null!");
        } else {
            try {
                //{"Type":0,"X":0.5,"Y":0.5,"Z":0.5}
                JSONTokener jsonParser = new JSONTokener(param);
                // A top-level array or bare value fails this cast with ClassCastException, which
                // the generic handler catches.
                JSONObject json = (JSONObject) jsonParser.nextValue();
                // Every key is required. A missing key throws JSONException, which gives false.
                int type = json.getInt("Type");
                // getDouble accepts numbers or numeric strings, so "0.5" and 0.5 give the same
                // value; a non-numeric string throws and the result is false.
                double x = json.getDouble("X");
                double y = json.getDouble("Y");
                double z = json.getDouble("Z");

                // Keys are read in order Type, X, Y, Z, and the first missing one stops parsing,
                // so the manager is called only with all four values.
                result = protocolManager.sensor(info, type, x, y, z);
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
