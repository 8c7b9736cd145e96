/*
 * Callback contract that delivers a list of program box entries on success, or an exception on
 * failure.
 */
package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

public interface HttpGetAsyncProgramListBoxUrlCallback
{
    public void onProgramListDataBox(List<HttpGetAsyncProgramListBoxUrl.ProgramInfoBox> programList);
    
    // 通知错误
    public void onError(Exception e);
}
