/*
 * Adds an audio item on the target device. It parses the Param JSON for url, name, artist, album,
 * time and state, then passes them with the DeviceInfo to ProtocolManager.addShowAudio and returns
 * that result.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddShowAudio extends Action {
    private static final String TAG = AddShowAudio.class.getSimpleName();

    @Override
    public boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
        Log.d(TAG, "_execute() start");
        boolean result = false;
        // A null DeviceInfo is rejected here, so a tag that Adapter.action could not resolve ends
        // as false before any parsing.
        if (protocolManager == null || info == null || param == null || param.length() <= 0) {
            Log.e(TAG, "_execute(): protocolManager or info or param is null!");
        } else {
            try {
                //{"Url":"yhsd","Name":"yhsd","Artist":"yhsd",
                //"Album":"yhsd","Time":12121,"State":true}
                JSONTokener jsonParser = new JSONTokener(param);
                JSONObject json = (JSONObject)jsonParser.nextValue();
                // getString, getInt and getBoolean throw JSONException when a key is missing or
                // cannot be converted, so all six keys are required; any gap returns false without
                // calling the protocol layer.
                String url = json.getString("Url");
                String name = json.getString("Name");
                String artist = json.getString("Artist");
                String album = json.getString("Album");
                // "Time" may arrive as a number or a numeric string; getInt coerces it and drops
                // any fraction, so 12.9 becomes 12.
                int time = json.getInt("Time");
                boolean state = json.getBoolean("State");

                result = protocolManager.addShowAudio(info, url, name, artist, album, time, state);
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
