package com.zalritix.istouch.client.screenmoving.network;

/**
 * Both methods are called on the request's worker thread, not the UI thread.
 */
public interface HttpGetAsyncCallback {
	/**
	 * 连接获取数据
	 * @param data      获取数据
	 */
	void onData(String data);

	/**
	 * 错误
	 * @param e               错误
	 */
	void onError(Exception e);
}
