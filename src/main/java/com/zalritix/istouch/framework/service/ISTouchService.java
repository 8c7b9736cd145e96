/*
 * Adds a broadcast channel to the service skeleton: on creation it registers a receiver for
 * broadcasts whose action is the concrete subclass's class name, and on destruction it unregisters
 * it. Each received broadcast is filtered by its integer "TYPE" extra, and only SEND, GETSTATE and
 * SETSTATE bundles reach _onISTouchBroadcast. _init and _finish here are the hooks BaseService
 * calls from onCreate and onDestroy, so a subclass that overrides them has to call super to keep
 * registration and unregistration paired.
 */
package com.zalritix.istouch.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.zalritix.istouch.framework.system.protocol.ISTouchSystemMessageID;

public abstract class ISTouchService extends BaseService {
    protected static final String TAG = "ISTouchService";
    
    protected BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context cxt, Intent intent) {
            Log.d(TAG, "BroadcastReceiver::onReceive() start");
            
            if(intent != null && intent.getExtras() != null) {
                Bundle data = intent.getExtras();
                // A missing "TYPE" extra reads as 0 and falls to the default branch, as do RECIVE
                // (2) and STATE (5).
                int type = data.getInt("TYPE");
                switch(type) {
                case ISTouchSystemMessageID.BROADCAST_TYPE.SEND:
                case ISTouchSystemMessageID.BROADCAST_TYPE.GETSTATE:    
                case ISTouchSystemMessageID.BROADCAST_TYPE.SETSTATE:    
                    _onISTouchBroadcast(data);
                    break;
                    
                /* unknow broadcast type */
                default:
                    Log.e(TAG, "BroadcastReceiver::onReceive(): unknow broadcast type");
                    break;
                }
            }
            
            Log.d(TAG, "BroadcastReceiver::onReceive() end");
        }
    };

    /* (non-Javadoc)
     * @see com.zalritix.istouch.framework.service.BaseService#_init()
     */
    @Override
    protected void _init() {
        Log.d(TAG, "_init() start");
        
        IntentFilter intentFilter = new IntentFilter();
        // getClass() gives the runtime subclass, so each concrete service listens only on its own
        // fully qualified class name as the action string.
        intentFilter.addAction(getClass().getName());
        registerReceiver(mMsgReceiver, intentFilter);
        
        Log.d(TAG, "_init() end");
    }

    /* (non-Javadoc)
     * @see com.zalritix.istouch.framework.service.BaseService#_finish()
     */
    @Override
    protected void _finish() {
        Log.d(TAG, "_finish() start");
        
        unregisterReceiver(mMsgReceiver);
        
        Log.d(TAG, "_finish() end");
    }

    protected abstract void _onISTouchBroadcast(Bundle data);
}
