package com.zalritix.android.mtpi.adapter.action;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.protocol.ProtocolManager;

/**
 * Base class of Adapter Action.
 *
 */
public abstract class Action {
    private static final String TAG = Action.class.getSimpleName();

    /**
     * Execute.
     *
     * @param protocolManager protocol manager
     * @param info device info
     * @param param param of execute
     * @return success or fail
     */
    public boolean execute(ProtocolManager protocolManager, DeviceInfo info, String param) {
        // Only protocolManager is checked here. Info and param reach _execute unchecked, so each
        // subclass validates its own inputs.
        Log.d(TAG, "execute() start");
        boolean result = false;
        if (protocolManager == null) {
            Log.e(TAG, "execute(): protocolManager is null.");
        } else {
            try {
                // A subclass exception is logged and becomes false, so it never reaches
                // ActionManager.
                result = _execute(protocolManager, info, param);
            } catch (Exception e) {
                result = false;
                Log.d(TAG, "execute error , ", e);
            }
        }
        Log.d(TAG, "execute() end");
        return result;
    }

    /**
     * _Execute.
     *
     * @param protocolManager protocol manager
     * @param info device info
     * @param param param of execute
     * @return success or fail
     */
    protected abstract boolean _execute(ProtocolManager protocolManager, DeviceInfo info, String param);
}
