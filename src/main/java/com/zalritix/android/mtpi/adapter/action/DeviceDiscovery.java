/*
 * Starts a new discovery round. It empties the shared discoverer table reached through Adapter,
 * then calls ProtocolManager.deviceDiscovery; DeviceInfo and Param are ignored.
 */
package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.Adapter;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

public class DeviceDiscovery extends Action {
    private static final String TAG = DeviceDiscovery.class.getSimpleName();

    @Override
    public boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
    	Log.d(TAG, "_execute() start");
        boolean result = false;
        if (protocolManager == null) {
            Log.e(TAG, "_execute(): protocolManager is null!");
        } else {
        	// The table is cleared before the call and outside the try, so it stays empty even if
        	// deviceDiscovery throws or returns false. Tag lookups in Adapter.action then see only
        	// entries added after this point.
        	Adapter.getDiscoveryManager().clearCurDiscoverer();
            try {
                result = protocolManager.deviceDiscovery();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        Log.d(TAG, "_execute() end");
        return result;
    }
}
