/*
 * Adds broadcast messaging and a window registry to BaseApplication. _init records the package
 * name and the concrete class name in static fields, then lets the subclass register mMsgReceiver.
 * The receiver passes RECIVE and STATE broadcasts to _onISTouchBroadcast, and _finish unregisters
 * it. Outgoing broadcasts are stamped with SRCNAME. The list of ISTouchWindow objects is changed
 * only while holding mWindowListClock.
 */
package com.zalritix.istouch.framework.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.zalritix.istouch.framework.system.protocol.ISTouchSystemMessageID;
import com.zalritix.istouch.framework.window.ISTouchWindow;

import java.util.LinkedList;
import java.util.List;

public abstract class ISTouchApplication extends BaseApplication {
	protected static final String TAG = "ISTouchApplication";
	
	/**
	 * Both fields are static and stay null until _init runs, so the getters return null before
	 * onCreate.
	 */
	protected static String mPackageName = null;
	protected static String mClassName = null;
		
	protected BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {	
			Log.d(TAG, "BroadcastReceiver::onReceive() start");
			
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				// Bundle.getInt returns 0 when TYPE is absent.
				int type = bundle.getInt("TYPE");
				
				// Only RECIVE and STATE broadcasts reach the subclass. Any other type is logged and dropped.
				switch (type) {
				case ISTouchSystemMessageID.BROADCAST_TYPE.RECIVE:
				case ISTouchSystemMessageID.BROADCAST_TYPE.STATE:
					_onISTouchBroadcast(bundle);
					break;
				default:
					Log.e(TAG, "BroadcastReceiver::onReceive(): unknow broadcast type");
					break;
				}			
			}
			
			Log.d(TAG, "BroadcastReceiver::onReceive() end");
		}
	};
	
	/**
	 * This is the lock object that every method touching mWindowList synchronizes on.
	 */
	protected Object mWindowListClock = new Object();
	//定义多窗口系统
	protected  List<ISTouchWindow> mWindowList = new LinkedList<ISTouchWindow>();
	
	@Override
	protected void _init() {
		Log.d(TAG, "_init() start");
		mPackageName = this.getPackageName();
		// getClass returns the runtime subclass, so this holds the concrete application's name,
		// not this abstract class's name.
		mClassName = this.getClass().getName();
		
		_registISTouchBroadcast(mMsgReceiver);
		Log.d(TAG, "_init() end");
	}
	
	@Override
	protected void _finish() {
		Log.d(TAG, "_finish() start");	
		_unregistISTouchBroadcast(mMsgReceiver);
		Log.d(TAG, "_finish() end");
	}
	
	public  static String  getApplicationClassName()
	{
		Log.d(TAG, "getApplicationClassName() start");
		Log.d(TAG, "getApplicationClassName() end");
		return mClassName;
	}
	
	public String getApplicationPackageName() {
		Log.d(TAG, "getApplicationPackageName() start");
		Log.d(TAG, "getApplicationPackageName() end");
		
		return mPackageName;
	}
	
	/**
	 * Returns null if the package lookup throws.
	 */
	public String getVersionName() {
		Log.d(TAG, "getVersionName() start");
		String versionName = null;
		
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Log.d(TAG, "getVersionName() end");
		
		return versionName;
	}
	
	/**
	 * Returns -1 if the package lookup throws.
	 */
	public int getVersionCode() {
		Log.d(TAG, "getVersionCode() start");
		int versionCode = -1;
		
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Log.d(TAG, "getVersionCode() end");
		
		return versionCode;
	}
	
	/**
	 * A null window is logged and yields false. A LinkedList accepts duplicates, so adding the
	 * same window twice stores it twice.
	 */
	public boolean addWindow(ISTouchWindow window) {
		Log.d(TAG, "addWindow() start");
		boolean result = false;
		
		synchronized (mWindowListClock) {
			if(window != null) {
				result = mWindowList.add(window);
			}
			else {
				Log.e(TAG, "addWindow(): paramater window is null");
			}
		}
		
		Log.d(TAG, "addWindow() end");
		
		return result;
	}
	
	/**
	 * Removes only the first entry equal to window. Returns false if none matches or if window is
	 * null.
	 */
	public boolean removeWindow(ISTouchWindow window) {
		Log.d(TAG, "removeWindow() start");
		boolean result = false;
		
		synchronized (mWindowListClock) {	
			if(window != null) {
				result = mWindowList.remove(window);
			}
			else {
				Log.e(TAG, "removeWindow(): paramater window is null");
			}
		}
		
		Log.d(TAG, "removeWindow() end");
		
		return result;
	}
	
	public void clearWindow() {
		Log.d(TAG, "clearWindow() start");
		
		synchronized (mWindowListClock) {	
			if(mWindowList != null) {
				mWindowList.clear();
			}
			else {
				Log.e(TAG, "ZalritixApplication::clearWindow(): mWindowManager is null");
			}
		}
		
		Log.d(TAG, "clearWindow() end");
	}
	
	/**
	 * Windows are finished in insertion order, and each is removed only after its finish returns.
	 * The lock is held for the whole loop, so other threads cannot add or remove windows until it
	 * ends.
	 */
	public void finishAllWindow() {
		Log.d(TAG, "finishAllWindow() start");

		synchronized (mWindowListClock) {			
			if (mWindowList != null) {
				while(mWindowList.size() > 0) {
					mWindowList.get(0).finish();
					mWindowList.remove(0);
				}
			}
			else {
				Log.e(TAG, "mWindwoList is null");
			}
		}
		
		Log.d(TAG, "finishAllWindow() end");
	}
	
	public void sendISTouchBroadcast(String action, Bundle bundle) {
		Log.d(TAG, "sendISTouchBroadcast() start");

		// A null bundle is replaced so that SRCNAME is always sent. A caller's own bundle is
		// changed in place by the putString below.
		if (bundle == null) {
			bundle = new Bundle();
		}

		Intent intent = new Intent(action);

		// The sender's class name comes from the static field, so it is null if _init has not run.
		bundle.putString("SRCNAME", mClassName);

		intent.putExtras(bundle);
		sendBroadcast(intent);

		Log.d(TAG, "sendISTouchBroadcast() end");
	}
		
	abstract protected void _registISTouchBroadcast(BroadcastReceiver broadcastReceiver);
	abstract protected void _unregistISTouchBroadcast(BroadcastReceiver broadcastReceiver);
	abstract protected void _onISTouchBroadcast(Bundle bundle);
}
