package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

/**
 * 获取播出日期数据接收通知接口
 */
public interface HttpGetAsyncShowDatesCallback
{
    /**
     * 接收日期数据
     */
    public void onShowDatesData(List<HttpGetAsyncShowDates.ShowDatesData> showDatesList);
    
    // 通知错误
    public void onError(Exception e);
}
