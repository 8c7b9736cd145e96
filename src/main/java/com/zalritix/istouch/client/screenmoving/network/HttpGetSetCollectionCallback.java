package com.zalritix.istouch.client.screenmoving.network;

/**
 * Receives the integer reply of a collection request, or the request error.
 */
public interface HttpGetSetCollectionCallback {
    /**
     * onCollectionData
     *
     * @TODO: 获取收藏结果
     * @PARAM
     * @RETURN void
     */

    public void onCollectionData(int result);

    /**
     * onError
     *
     * @TODO: 请求错误
     * @PARAM
     * @RETURN void
     */
    public void onError(Exception e);
}
