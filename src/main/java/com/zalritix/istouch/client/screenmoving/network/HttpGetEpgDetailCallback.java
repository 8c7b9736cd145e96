package com.zalritix.istouch.client.screenmoving.network;

import com.zalritix.istouch.client.screenmoving.data.EpgDetailData;
import com.zalritix.istouch.framework.xml.PullXmlParserError;

/**
 * EPG详细信息接收通知接口
 */
public interface HttpGetEpgDetailCallback
{
    // 通知开始
    public void startDocument();
    
    // 通知结束
    public void endDocument(EpgDetailData epgDetailsData);
    
    // 通知错误
    public void haveError(PullXmlParserError type);
}
