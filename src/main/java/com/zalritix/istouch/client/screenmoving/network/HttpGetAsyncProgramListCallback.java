/*
 * Callback contract that delivers a parsed list of programme entries on success, or an exception
 * on failure.
 */
package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

public interface HttpGetAsyncProgramListCallback
{
    /**
     * 接收节目单数据
     */
    public void onProgramListData(List<HttpGetAsyncProgramList.ProgramInfo> programList);
    
    // 通知错误
    public void onError(Exception e);
}
