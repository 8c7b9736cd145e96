package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

/**
 * Receives the result of HttpGetAsyncColumnProgramList.start; a null or empty reply calls neither
 * method.
 */
public interface HttpGetAsyncColumnProgramListCallback {
    /**
     * 回调函数
     * @param data 返回的数据
     */
    public void onColumnProgramListData(List<HttpGetAsyncColumnProgramList.ClassProgramData> data);
    
    /**
     * 回调函数
     * @param e Exception or NullPointException
     */
    public void onError(Exception e);
}
