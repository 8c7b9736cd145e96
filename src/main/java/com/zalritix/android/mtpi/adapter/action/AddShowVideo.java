/*
 * Adds a video on the target device. It reads "Url", "Name", "Time" and "State" from Param and
 * passes them with the DeviceInfo to ProtocolManager.addShowVideo.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddShowVideo extends Action {
    private static final String TAG = AddShowVideo.class.getSimpleName();

    @Override
    public boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
        Log.d(TAG, "_execute() start");
        boolean result = false;
        // A null info, for example from an unresolved tag in Adapter.action, or an empty Param
        // stops here with false.
        if (protocolManager == null || info == null || param == null || param.length() <= 0) {
            Log.e(TAG, "_execute(): protocolManager or info or param is null!");
        } else {
            try {
                //{"Url":"\\widget\\video_1.mp4","Name":"video","Time":0,"State":false}
                JSONTokener jsonParser = new JSONTokener(param);
                JSONObject json = (JSONObject)jsonParser.nextValue();
                // All four keys must be present and convertible; otherwise JSONException makes the
                // result false and the protocol layer is never called.
                String url = json.getString("Url");
                String name = json.getString("Name");
                // getInt coerces a numeric string or a fractional number to int.
                int time = json.getInt("Time");
                boolean state = json.getBoolean("State");

                result = protocolManager.addShowVideo(info, url, name, time, state);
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
