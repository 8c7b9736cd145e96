package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

/**
 * Receives, on the request's worker thread, either the usable channels or the failure.
 */
public interface HttpGetAsyncChannelListCallback {
	/**
	 * 数据回调
	 */
	void onChannelListData(List<HttpGetAsyncChannelList.ChannelData> list);

	/**
	 * 错误回调
	 */
	void onError(Exception e);
}
