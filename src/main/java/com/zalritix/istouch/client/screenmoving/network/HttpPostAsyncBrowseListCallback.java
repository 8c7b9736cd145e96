/*
 * Receives either the parsed browse list or the error from HttpPostAsyncBrowseList.
 */
package com.zalritix.istouch.client.screenmoving.network;

import com.zalritix.istouch.client.screenmoving.data.WatchedData;

import java.util.List;

public interface HttpPostAsyncBrowseListCallback {

    public void onBrowseListData(List<WatchedData> browseList);

    public void onError(Exception e);
}
