/*
 * Opens a connection. It reads "Name" and "Password" from Param and passes them with the
 * DeviceInfo to ProtocolManager.connect, whose result it returns.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Connect extends Action {
    private static final String TAG = Connect.class.getSimpleName();

    @Override
    public boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
    	Log.d(TAG, "_execute() start info = " + info);
        boolean result = false;
        // DeviceInfo is not checked here, so a null info from an unknown tag reaches
        // protocolManager.connect as null.
        if (protocolManager == null || param == null || param.length() <= 0) {
            Log.e(TAG, "_execute(): protocolManager is null!");
        } else {
            try {
                //{"Name":"yhsd","Password":"yhsd","Protocol":122,"Ip":"10.125.0.109"}
                JSONTokener jsonParser = new JSONTokener(param);
                JSONObject json = (JSONObject)jsonParser.nextValue();
                // If Name, Password, Protocol or Ip is missing, a JSONException is thrown and the
                // request fails before connect is called.
                String name = json.getString("Name");
                String password = json.getString("Password");
                // Protocol and Ip must be present, but their values are not used
                json.getInt("Protocol");
                json.getString("Ip");

                result = protocolManager.connect(info, name, password);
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
