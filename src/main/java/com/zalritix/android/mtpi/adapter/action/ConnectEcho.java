/*
 * Passes on a connection reply. It reads the boolean "Result" and the "Host" string from Param and
 * hands them with the DeviceInfo to ProtocolManager.connectEcho.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ConnectEcho extends Action {
    private static final String TAG = ConnectEcho.class.getSimpleName();

    @Override
    public boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
        Log.d(TAG, "_execute() start");
        boolean result = false;
        // Unlike Connect, this requires a non-null info, so a reply for an unresolved tag is
        // dropped with false.
        if (protocolManager == null || info == null || param == null || param.length() <= 0) {
            Log.e(TAG, "_execute(): protocolManager is null!");
        } else {
            try {
                //{"Host":"yhsd","Result":true}
                JSONTokener jsonParser = new JSONTokener(param);
                JSONObject json = (JSONObject) jsonParser.nextValue();
                // A missing key, or a "Result" that is not a boolean, throws here and the result
                // is false.
                boolean ret = json.getBoolean("Result");
                String host = json.getString("Host");

                result = protocolManager.connectEcho(info, ret, host);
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
