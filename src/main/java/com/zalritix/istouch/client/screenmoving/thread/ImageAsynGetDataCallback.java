package com.zalritix.istouch.client.screenmoving.thread;

import android.graphics.Bitmap;

/**
 * 异步加载图片回调接口
 * 
 */
public interface ImageAsynGetDataCallback {
	/**
	 * 回调函数
	 * 
	 * @param result
	 *            下载调用结果图片位图对象，null 代表下载异常
	 */
	public void onData(Bitmap result);

	/**
	 * 错误回调
	 * 
	 * @param e
	 *            异常
	 */
	public void onError(Exception e);
}
