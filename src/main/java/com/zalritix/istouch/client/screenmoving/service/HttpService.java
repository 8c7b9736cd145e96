/*
 * Runs an embedded HTTP server through HttpNative as a sticky Android service. A start command
 * records the served root path, launches the server on port 8099 on a new thread, and records the
 * port; finishing the service stops the server. The port and path are kept in static fields, so
 * other code can read them through getPort and getRootPath. They hold -1 and null until the first
 * start command.
 */
package com.zalritix.istouch.client.screenmoving.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.zalritix.istouch.framework.service.ISTouchService;
import com.zalritix.istouch.jni.httpd.HttpNative;

/**
 * 小型的Http服务器
 * 
 */
public final class HttpService extends ISTouchService {
	/** 日志TAG */
	protected static final String TAG = "HttpService";

	/** 微型网络服务器对象 */
	private static HttpNative mHttpd = new HttpNative();

	/** HTTP 端口号 */
	public static final int DEF_DEFAULT_PORT = 8099;

	/** 默认网络资源匹配URL前缀 */
	public final String DEF_DEFAULT_PATH = "/mnt/sdcard/";

	/**
	 * -1 means no start command has run yet. The port is set right after the server thread is
	 * launched, without waiting for startHttpd.
	 */
	private static int mPort = -1;

	private static String mPath = null;

	@Override
	protected void _init() {
		super._init();
		Log.d(TAG, "_init() start");
		Log.d(TAG, "_init() end");
	}

	@Override
	protected int _onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "_onStartCommand() start");
		if (mHttpd != null) {
			mPath = DEF_DEFAULT_PATH;

			// Each start command launches another thread that calls startHttpd, so this callback
			// returns without waiting for the native call.
			new Thread(new Runnable() {
				@Override
				public void run() {
					mHttpd.startHttpd(DEF_DEFAULT_PORT, mPath);
				}
			}).start();

			mPort = DEF_DEFAULT_PORT;
		} else {
			Log.e(TAG, "_init(): mHttpd is null");
		}

		Log.d(TAG, "_onStartCommand() start");
		// START_STICKY asks the system to recreate the service after its process is killed, which
		// runs this method again and restarts the server.
		return Service.START_STICKY;
	}

	@Override
	protected void _finish() {
		Log.d(TAG, "_finish() start");

		if (mHttpd != null) {
			mHttpd.stopHttpd();
		} else {
			Log.w(TAG, "_finish(): mHttpd is null");
		}

		super._finish();

		Log.d(TAG, "_finish() end");
	}

	@Override
	protected IBinder _onBind(Intent intent) {
		Log.d(TAG, "_onBind() start");
		Log.d(TAG, "_onBind() end");
		return null;
	}

	@Override
	protected void _sendMessage(Message message) {
		Log.d(TAG, "_sendMessage() start");
		Log.d(TAG, "_sendMessage() end");
	}

	@Override
	protected void _onMessage(Message msg) {
		Log.d(TAG, "_onMessage() start");
		Log.d(TAG, "_onMessage() end");
	}

	@Override
	protected void _onISTouchBroadcast(Bundle bundle) {
		Log.d(TAG, "_onISTouchBroadcast() start");
		Log.d(TAG, "_onISTouchBroadcast() end");
	}

	/**
	 * 获取当前对外提供服务的根路径.
	 * 
	 * @return
	 */
	public static String getRootPath() {
		Log.d(TAG, "getRootPath() start");
		Log.d(TAG, "getRootPath() end");
		return mPath;
	}

	/**
	 * 获取当前对外提供服务的 HTTP Server 端口号.
	 * 
	 * @return
	 */
	public static int getPort() {
		Log.d(TAG, "getPort() start");
		Log.d(TAG, "getPort() end");
		return mPort;
	}
}
