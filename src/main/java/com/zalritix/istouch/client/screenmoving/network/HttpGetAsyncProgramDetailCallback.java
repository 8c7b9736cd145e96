package com.zalritix.istouch.client.screenmoving.network;

/**
 * Receives the result of HttpGetAsyncProgramDetail.start; a null or empty reply calls neither
 * method.
 */
public interface HttpGetAsyncProgramDetailCallback {
    /**
     * 回调函数
     * @param data 节目详情
     */
    public void onProgramDetailData(HttpGetAsyncProgramDetail.ProgramDetailData data);

    /**
     * 回调函数
     * @param e Exception or NullPointException
     */
    public void onError(Exception e);
}
