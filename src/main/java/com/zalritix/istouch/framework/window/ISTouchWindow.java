/*
 * Base for full-screen windows. On init it drops the title bar, sets the fullscreen and
 * keep-screen-on flags, stores the package and class name in static fields and registers itself
 * with the ISTouchApplication. On finish it unregisters itself again. Resume, pause and stop only
 * log.
 */
package com.zalritix.istouch.framework.window;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.zalritix.istouch.framework.application.ISTouchApplication;

public abstract class ISTouchWindow extends BaseWindow {
	
	protected static final String TAG = "ISTouchWindow";
	
	/**
	 * Static, so every window shares it; the most recently initialized window overwrites the
	 * value.
	 */
	protected static String mPackageName = null;
	
	protected static String mClassName = null;

	/**
	 * Static, so it returns the class name of whichever window ran _init last, or null if none
	 * has.
	 */
	public static String getWindowClassName() {
		Log.d(TAG, "getWindowClassName() start");
		Log.d(TAG, "getWindowClassName() end");
		return mClassName;
	}
	
	public String getWindowPackageName() {
		Log.d(TAG, "getWindowPackageName() start");
		Log.d(TAG, "getWindowPackageName() end");
		return mPackageName;
	}
	
	@Override
	protected void _init(Bundle savedInstanceState) {
		Log.d(TAG, "_init() start");
		// requestWindowFeature only takes effect before any content view is set, so the flags come
		// first in init.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mPackageName = getPackageName();
		mClassName = getClass().getName();
		((ISTouchApplication)getApplication()).addWindow(this);
		Log.d(TAG, "_init() end");
	}

	@Override
	protected void _finish() {
		Log.d(TAG, "_finish() start");
		((ISTouchApplication)getApplication()).removeWindow(this);
		Log.d(TAG, "_finish() end");
	}

	@Override
	protected void _resume() {
		Log.d(TAG, "_resume() start");
		Log.d(TAG, "_resume() end");
	}

	@Override
	protected void _pause() {
		Log.d(TAG, "_pause() start");
		Log.d(TAG, "_pause() end");
	}

	@Override
	protected void _stop() {
		Log.d(TAG, "_stop() start");
		Log.d(TAG, "_stop() end");
	}
}
