/*
 * Turns a stream fetched by BaseAsynGetData into a Bitmap during the background step and passes it
 * to an ImageAsynGetDataCallback. If the full-size decode throws or runs out of memory, the image
 * is loaded again through _loadData and decoded at a reduced size.
 */
package com.zalritix.istouch.client.screenmoving.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zalritix.istouch.framework.thread.BaseAsynGetData;

import java.io.InputStream;

/**
 * 异步图片抓取数据类型
 * 
 */
public class ImageAsynGetData extends BaseAsynGetData {
	/**
	 * 接口回调
	 */
	private ImageAsynGetDataCallback mCallback = null;

	/** 日志TAG */
	private final String TAG = ImageAsynGetData.class.getSimpleName();

	/**
	 * 构造函数
	 * 
	 * @param url
	 *            网络请求地址
	 * @param callback
	 *            接口
	 */
	public ImageAsynGetData(String url, ImageAsynGetDataCallback callback) {
		super(url);

		Log.d(TAG, "ImageAsynGetData() start");

		mCallback = callback;

		Log.d(TAG, "ImageAsynGetData() end");
	}

	@Override
	protected void _onLoadBefore() {
		Log.d(TAG, "_onLoadBefore() start");
		Log.d(TAG, "_onLoadBefore() end");
	}

	@Override
	protected void _onLoadAfter(InputStream result) {
		Log.d(TAG, "_onLoadAfter() start");
		Log.d(TAG, "_onLoadAfter() end");
	}

	@Override
	protected void _doInBackground(InputStream result) {
		Log.d(TAG, "_doInBackground() start");

		if ((result != null) && (mCallback != null)) {
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeStream(result, null, null);
			} catch (Exception | OutOfMemoryError e) {
				try {
					// result is already read, so the image is loaded again for the smaller decode.
					BitmapFactory.Options op = new BitmapFactory.Options();
					op.inPurgeable = true;
					op.inInputShareable = true;
					// The decoder rounds a sample size down to a power of two, so 15 acts as 8. A
					// 1920x1080 image then decodes to 240x135, about 1/64 of the pixels.
					op.inSampleSize = 15;
					bitmap = BitmapFactory.decodeStream(_loadData(mUrl), null, op);
				} catch (Exception e2) {
					mCallback.onError(e2);
				}
			}

			// onData always runs, even after onError, so it receives null whenever no bitmap was
			// decoded.
			mCallback.onData(bitmap);
		} else {
			Log.e(TAG, "_doInBackground() result or mCallback is null");
		}

		Log.d(TAG, "_doInBackground() end");
	}
}
