/*
 * Runs one Http.get request on a new background thread and hands the outcome to a callback. start
 * builds a CustomThread whose _execute performs the request, calls onData or onError, and then
 * stopThread. interrupt signals only the thread from the latest start. Callbacks are invoked on
 * that worker thread, not on the caller's.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.util.Map;

public class HttpGetAsync {
	private CustomThread mHttpGetThread = null;             /**http 线程*/
	private HttpGetAsyncCallback mCallback = null;          /**http 回调*/
	private final String TAG = HttpGetAsync.class.getSimpleName();

	public HttpGetAsync() {
		Log.d(TAG, "HttpGetAsync() start");
		
		Log.d(TAG, "HttpGetAsync() end");
	}
	
	/**
	 * http get访问开始
	 * 
	 * @param callback	     	http回调
	 * @param url				http地址
	 * @param param				请求参数
	 * @return					是否成功
	 */
	public boolean start(final HttpGetAsyncCallback callback, final String url, final Map<String, String> param) {
		Log.d(TAG, "start() start");
		Log.d(TAG, "url ========"+url);
		boolean result = false;
		// Returns false and starts nothing when the callback is null or the url is null or empty.
		if(callback == null || url == null || url.length() <= 0) {
			Log.e(TAG, "start(): callback or url is null!");			
		} else {
			mHttpGetThread = new CustomThread() {
				@Override
				protected void _execute() {					
					try {
						String data = Http.get(url, param);

						callback.onData(data);
						
					} catch (Exception e) {
						e.printStackTrace();
						callback.onError(e);
					}
					
					// Clears the loop flag after this single pass, so each start performs the
					// request once.
					stopThread();
				}
			};
			// Each thread answers the callback of its own start; a new start replaces the
			// thread and the callback held here.
			mCallback = callback;
			// A time of 0 means run never sleeps between passes.
			mHttpGetThread.startThread(0);
			
			result = true;
		}
		
		Log.d(TAG, "start() end");
		
		return result;
	}
	
	/**
	 * 中断线程
	 */
	public void interrupt() {
		Log.d("joychang", "interrupt() start");
		
		// Only sets the interrupt flag of the thread from the most recent start. Threads from
		// earlier starts are no longer referenced here.
		if(mHttpGetThread != null) {
			if(!mHttpGetThread.isInterrupted()) {
				mHttpGetThread.interrupt();
			} else {
				Log.e("joychang", "interrupt(): mHttpGetThread is interrupted!");
			}
		} else {
			Log.e("joychang", "interrupt(): mHttpGetThread is null!");
		}
		
		Log.d("joychang", "interrupt() end");
	}
	
	private abstract class CustomThread extends Thread {
		private boolean mFlag = false;              /**线程状态判断标志*/
		private int mTime = 0;                      /**休眠时间*/
		private final String TAG = CustomThread.class.getSimpleName();
		
		/**
		 * This method and run both synchronize on the thread object. So run cannot enter its loop
		 * until startThread has set mFlag to true and released the lock. Otherwise the loop could
		 * read false and exit before _execute ran.
		 */
		public synchronized void startThread(int time) {
			Log.d(TAG, "startThread() start");
			super.start();

			mFlag = true;
			mTime = time;
			Log.d(TAG, "startThread() end");
		}
		
		public synchronized void stopThread() {
			Log.d(TAG, "stopThread() start");
			try {
				super.stop();
			} catch (Exception e) {
				Log.d(TAG, "stopThread() error ", e);
			}
			mFlag = false;
			Log.d(TAG, "stopThread() end");
		}
		
		@Override
		public synchronized void run() {
			Log.d(TAG, "run() start");
			try {
				// mFlag, set by startThread and cleared by stopThread, keeps _execute repeating.
				// The sleep of mTime milliseconds between passes is skipped when mTime is 0.
				while(mFlag) {
					_execute();
					
					try {
						if(mTime > 0) {
							Thread.sleep(mTime);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.d(TAG, "run() end");
		}
		
		protected abstract void _execute();
	}
}
