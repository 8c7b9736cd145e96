/*
 * Asks the protocol manager to move the device in info to the next item and returns its boolean,
 * or false when the manager or device is null.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

public class PlayNext extends Action {
    private static final String TAG = PlayNext.class.getSimpleName();

    @Override
    public boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
        Log.d(TAG, "_execute() start");
        boolean result = false;
        // Param is never read. Only the device is required.
        if (protocolManager == null || info == null) {
            Log.e(TAG, "_execute(): protocolManager or info is null!");
        } else {
            try {
                // Any exception from the manager is printed and becomes false, the same value as a
                // failed call.
                result = protocolManager.playNext(info);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        Log.d(TAG, "_execute() end");
        return result;
    }
}
