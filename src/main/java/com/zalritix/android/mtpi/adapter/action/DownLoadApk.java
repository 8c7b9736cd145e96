/*
 * Reads an ApkPath string from the JSON object in param and passes it with the device in info to
 * the protocol manager's download call, returning its boolean. A null manager or device, a null or
 * empty param, text that is not a JSON object, or a thrown exception all give false.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownLoadApk extends Action {
    private static final String TAG = DownLoadApk.class.getSimpleName();

    @Override
    public boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
        Log.d(TAG, "_execute() start");
        boolean result = false;
        // Both a device and a non-empty param are required, otherwise the result is false.
        if (protocolManager == null || info == null || param == null || param.length() <= 0) {
            Log.e(TAG, "_execute(): protocolManager or info or param is null!");
        } else {
            try {
                //{"ApkPath":"yhsd"}
                JSONTokener jsonParser = new JSONTokener(param);
                // A whitespace-only param such as " " passes the length check but fails here with
                // JSONException; an array such as [1] fails the cast and reaches the generic
                // handler.
                JSONObject json = (JSONObject) jsonParser.nextValue();
                // Every key is required. A missing key throws JSONException, which gives false.
                String apkPath = json.getString("ApkPath");

                // getString coerces non-string values, so {"ApkPath":5} sends the text "5" to the
                // manager.
                result = protocolManager.downLoadApk(info, apkPath);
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
