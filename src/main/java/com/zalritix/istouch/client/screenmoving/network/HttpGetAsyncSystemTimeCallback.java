package com.zalritix.istouch.client.screenmoving.network;

/**
 * 获取时间数据接收通知接口
 */
public interface HttpGetAsyncSystemTimeCallback
{
    /**
     * 接收时间数据
     */
    public void onTimeData(long serverTime, long delayTime);
    
    // 通知错误
    public void onError(Exception e);
}
