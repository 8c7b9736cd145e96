/*
 * Callback contract receiving either a parsed score record or the exception that ended the
 * request.
 */
package com.zalritix.istouch.client.screenmoving.network;

public interface HttpGetScoreRecordCallback
{
    public void onScoreRecordData(HttpGetScoreRecord.ScoreRecordData scoreReocrd);
    
    public void onError(Exception e);
}
