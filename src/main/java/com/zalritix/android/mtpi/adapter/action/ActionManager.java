/*
 * Unwraps a request envelope. It reads "Action" and "Param" from the JSON text, looks the name up
 * in its own ActionManagerRom, and runs that Action with the ProtocolManager and DeviceInfo
 * supplied by Adapter.action. A parse error, an unknown name or any exception makes the result
 * false.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Manager action to execute.
 *
 */
public class ActionManager {
    private static final String TAG = ActionManager.class.getSimpleName();

    /**
     * A new registry is built for each ActionManager, so every Adapter.start gets a fresh set of
     * Action objects.
     */
    private ActionManagerRom mActionManagerRom = new ActionManagerRom();

    public ActionManager() {
        Log.d(TAG, "ActionManager() start");
        Log.d(TAG, "ActionManager() end");
    }

    /**
     * Execute action
     *
     * @param protocolManager protocol manager
     * @param info device info
     * @param data param
     * @return success or fail
     */
    public boolean execute(ProtocolManager protocolManager, DeviceInfo info, String data) {
        Log.d(TAG, "execute() start");
        boolean result = false;
        if (protocolManager == null || data == null || data.length() <= 0) {
            Log.e(TAG, "execute(): param is null.");
        } else {
            try {
                JSONTokener jsonParser = new JSONTokener(data);
                JSONObject obj = (JSONObject) jsonParser.nextValue();
                String act = obj.optString("Action");
                // optString turns a nested object under "Param" into its JSON text, so each Action
                // receives a string that it parses again. A missing "Param" becomes an empty
                // string, which the Actions that check param reject.
                String param = obj.optString("Param");
                if (act == null) {
                    Log.e(TAG, "execute(): act is null!");
                } else {
                    // Names must match exactly and are case-sensitive; an unknown name gives null
                    // and the result stays false.
                    Action action = mActionManagerRom.getAction(act);
                    if (action == null) {
                        Log.e(TAG, "execute(): action.execute() failed!");
                    } else {
                        result = action.execute(protocolManager, info, param);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = false;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        Log.d(TAG, "execute() end");
        return result;
    }
}
