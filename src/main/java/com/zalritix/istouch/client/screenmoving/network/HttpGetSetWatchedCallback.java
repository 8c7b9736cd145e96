package com.zalritix.istouch.client.screenmoving.network;

/**
 * Receives the integer reply of a watch-record request, or the request error.
 */
public interface HttpGetSetWatchedCallback {
    /**
     * onWatchedData
     *
     * @TODO: 获取观看记录结果
     * @PARAM
     * @RETURN void
     */

    public void onWatchedData(int result);

    /**
     * onError
     *
     * @TODO: 请求错误
     * @PARAM
     * @RETURN void
     */
    public void onError(Exception e);
}
