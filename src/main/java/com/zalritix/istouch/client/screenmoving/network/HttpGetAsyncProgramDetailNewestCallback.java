package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

/**
 * Receives the result of HttpGetAsyncProgramDetailNewest.start; a null or empty reply calls
 * neither method.
 */
public interface HttpGetAsyncProgramDetailNewestCallback {
    /**
     * 回调函数
     * @param data
     */
    public void onProgramDetailNewestData(List<HttpGetAsyncProgramDetailNewest.ProgramDetailNewestData> data);
    
    /**
     * 回调函数
     * @param e Exception or NullPointException
     */
    public void onError(Exception e);
}
