package com.zalritix.istouch.client.screenmoving.network;

import com.zalritix.istouch.client.screenmoving.data.CollectionData;

import java.util.List;

/**
 * Receives, on the worker thread, the parsed collection entries or the exception that stopped
 * them.
 */
public interface HttpGetAsyncCollectionListCallback {
	/**
	 * 数据回调
	 */
	void onCollectionListData(List<CollectionData> list);

	/**
	 * 错误回调
	 */
	void onError(Exception e);
}
