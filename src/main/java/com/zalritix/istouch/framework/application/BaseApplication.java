/*
 * An Application base that logs each lifecycle callback and forwards it to an abstract hook:
 * onCreate calls _init, and the configuration and low-memory callbacks call their matching hooks.
 * haveMessage queues a Message on mHandler. The handler later passes each non-null message to
 * _onMessage on the thread it was created on, which is the thread constructing the Application. No
 * method in this class calls _finish.
 */
package com.zalritix.istouch.framework.application;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public abstract class BaseApplication extends Application {
	protected static final String TAG = "BaseApplication";
	
	/**
	 * The no-argument Handler binds to the Looper of the thread running this field initializer.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {		
			super.handleMessage(msg);
			Log.d(TAG, "Handler::handleMessage() start");
			
			if(msg != null) {
				_onMessage(msg);
			}
			
			Log.d(TAG, "Handler::handleMessage() end");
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
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged() start");
		_onConfigurationChanged(newConfig);	
		Log.d(TAG, "onConfigurationChanged() end");
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.d(TAG, "onLowMemory() start");
		_onLowMemory();	
		Log.d(TAG, "onLowMemory() end");
	}
	
	/**
	 * Delivery is asynchronous, because _onMessage runs later from the handler's queue. The result
	 * is sendMessage's, which is false when the message could not be queued.
	 */
	public final synchronized boolean haveMessage(Message msg) {
		boolean result = false;
		Log.d(TAG, "haveMessage() start");		
		result = mHandler.sendMessage(msg);	
		Log.d(TAG, "haveMessage() end");
		
		return result;
	}
	
	abstract protected void _init();
	abstract protected void _finish();
	abstract protected void _onMessage(Message msg);
	abstract protected void _onConfigurationChanged(Configuration newConfig);
	abstract protected void _onLowMemory();
}
