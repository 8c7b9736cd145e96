/*
 * Callback contract for relation lookups: notified when parsing begins, then given the parsed
 * video list or the parser's error type.
 */
package com.zalritix.istouch.client.screenmoving.network;

import com.zalritix.istouch.client.screenmoving.data.VideoInfo;
import com.zalritix.istouch.framework.xml.PullXmlParserError;

import java.util.List;

public interface HttpGetRelationCallback
{
    public void startDocument();
    
    public void endDocument(List<VideoInfo> detailsInfo);
    
    public void haveError(PullXmlParserError errorType);
}
