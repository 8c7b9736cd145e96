/*
 * Keeps one lazily created, process-wide holder for the protocol callback, info callback and
 * device info that the renderer state classes read. Each state copies the device info in its
 * constructor and fetches the protocol callback on every event, so setInfo must run before a state
 * is built for that state to see the info.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.statemachine;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.adapter.info.InfoCallback;
import com.zalritix.android.mtpi.protocol.ProtocolCallback;

public class InitCallBackObj {
    private ProtocolCallback protocolCallback;
    private static InitCallBackObj initCallBackObj;
    private InfoCallback infoCallback;
    /**
     * A new value set here reaches only states constructed afterwards; states already built keep
     * the value they copied.
     */
    private DeviceInfo info;
    public DeviceInfo getInfo() {
        return info;
    }

    public void setInfo(DeviceInfo info) {
        Log.d(TAG, "InitCallBackObj setInfo start ");
        this.info = info;
        Log.d(TAG, "InitCallBackObj setInfo end ");
    }

    private static final String TAG = "InitCallBackObj";

    private InitCallBackObj() {
    }

    public ProtocolCallback getProtocolCallback() {
        return protocolCallback;
    }

    public void setProtocolCallback(ProtocolCallback protocolCallback) {
        this.protocolCallback = protocolCallback;
    }

    public InfoCallback getInfoCallback() {
        return infoCallback;
    }

    public void setInfoCallback(InfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    public static InitCallBackObj getInstance() {
        if (initCallBackObj == null) {
            initCallBackObj = new InitCallBackObj();
        }
        return initCallBackObj;
    }

}
