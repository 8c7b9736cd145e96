/*
 * Abstract base for the protocol implementations, which still declares none of the
 * ProtocolInterface operations. Its start method stores the Android context and the two callbacks
 * in protected fields for subclasses, and stop is left for each subclass to define.
 */
package com.zalritix.android.mtpi.protocol;

import android.content.Context;
import android.util.Log;

import com.zalritix.android.mtpi.adapter.info.InfoCallback;

public abstract class Protocol implements ProtocolInterface {

    protected Context mContext = null;

    protected ProtocolCallback mProtocolCallback = null;
    protected InfoCallback mInfoCallback = null;

    public Protocol() {
        Log.d(TAG, "Protocol() start");
        Log.d(TAG, "Protocol() end");
    }

    public boolean start(Context context, ProtocolCallback protocolCallback, InfoCallback infoCallback) {
        Log.d(TAG, "start() start");

        boolean ret = false;
        // All three arguments must be non-null; otherwise nothing is stored, fields set by an
        // earlier call are kept, and false is returned.
        if (context != null && protocolCallback != null && infoCallback != null) {
            ret = true;
            mContext = context;
            mProtocolCallback = protocolCallback;
            mInfoCallback = infoCallback;
        } else {
            Log.e(TAG, "start(): context or callback is null!");
        }

        Log.d(TAG, "start() end");
        return ret;
    }

    public abstract void stop();

    /**
     * Static, so it is initialized before any constructor runs, even though it is declared below
     * the constructor that logs with it.
     */
    protected static final String TAG = Protocol.class.getSimpleName();
}
