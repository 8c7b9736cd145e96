/*
 * Adds a picture on the target device by reading "Url" and "State" from Param and calling
 * ProtocolManager.addShowPix with the DeviceInfo.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddShowPix extends Action {
    private static final String TAG = AddShowPix.class.getSimpleName();

    @Override
    public boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
        Log.d(TAG, "_execute() start");
        boolean result = false;
        // Needs both a resolved DeviceInfo and a non-empty Param; if either is missing, the result
        // is false before parsing.
        if (protocolManager == null || info == null || param == null || param.length() <= 0) {
            Log.e(TAG, "_execute(): protocolManager or info or param is null!");
        } else {
            try {
                //{"Url":"//10.125.0.109:8888/media/video/video_1.mp4","State":false}
                JSONTokener jsonParser = new JSONTokener(param);
                JSONObject json = (JSONObject)jsonParser.nextValue();
                // Both keys are required, and a missing one throws JSONException, which returns
                // false. The url string is passed on as read.
                String url = json.getString("Url");
                // getBoolean accepts true and false or the strings "true" and "false" in any case;
                // any other value throws.
                boolean state = json.getBoolean("State");
                result = protocolManager.addShowPix(info, url, state);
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
