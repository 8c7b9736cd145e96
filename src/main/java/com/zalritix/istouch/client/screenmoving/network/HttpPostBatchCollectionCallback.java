package com.zalritix.istouch.client.screenmoving.network;

import java.util.ArrayList;

/**
 * Receives the split reply of a batch collection, empty when the server answers "0".
 */
public interface HttpPostBatchCollectionCallback {
    /**
     * onCollectionData
     *
     * @TODO: 获取收藏结果
     * @PARAM
     * @RETURN void
     */

    public void onCollectionData(ArrayList<String> result);

    /**
     * onError
     *
     * @TODO: 请求错误
     * @PARAM
     * @RETURN void
     */
    public void onError(Exception e);
}
