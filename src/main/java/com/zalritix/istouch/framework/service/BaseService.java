/*
 * Gives an Android service a fixed lifecycle skeleton: onCreate, onStartCommand, onBind and
 * onDestroy each log and forward to an abstract underscore hook that a subclass fills in. Messages
 * given to haveMessage are queued on mHandler and come back through _onMessage on the handler's
 * thread, so a caller on any thread reaches the subclass on that one thread.
 */
package com.zalritix.istouch.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

public abstract class BaseService extends Service {
    protected static final String TAG = "BaseService";
    
    /**
     * Built with no looper argument, so it binds to the looper of the thread that constructs the
     * service, which for an Android service is the main thread.
     */
    protected Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            _onMessage(msg);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        
        Log.d(TAG, "onCreate() start");
        
        _init();
        
        Log.d(TAG, "onCreate() end");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        
        Log.d(TAG, "onStartCommand() start");
        
        // The result of super.onStartCommand is discarded, so the subclass hook alone decides the
        // value returned to the system.
        int result = _onStartCommand(intent, flags, startId);
        
        Log.d(TAG, "onStartCommand() end");
        
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind() start");
        
        IBinder binder = _onBind(intent);
        
        Log.d(TAG, "onBind() end");
        
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        Log.d(TAG, "onDestroy() start");
        
        // Runs after super.onDestroy(), so subclass cleanup such as unregistering receivers is the
        // last step of destruction.
        _finish();
        
        Log.d(TAG, "onDestroy() end");
    }
    
    /* 
     * posts the message to the service handler
     */
    public boolean haveMessage(Message message) {
        Log.d(TAG, "haveMessage() start");
        // Returns false when the handler's looper is quitting and the message was not queued.
        boolean result = mHandler.sendMessage(message);
        Log.d(TAG, "haveMessage() end");
        return result;
    }
    
    protected abstract void _init();
    protected abstract void _finish();
    protected abstract int _onStartCommand(Intent intent, int flags, int startId);
    protected abstract IBinder _onBind(Intent intent);
    protected abstract void _sendMessage(Message message);
    protected abstract void _onMessage(Message message);
}
