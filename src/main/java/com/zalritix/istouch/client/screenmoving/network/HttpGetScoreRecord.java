/*
 * Asks a fixed endpoint for one user's score record on one EPG item and returns the opinion and
 * score values through a callback. start() stores the callback, builds the query parameters and
 * gives HttpGetAsync an anonymous handler that parses the JSON object reply. The handler reads the
 * stored callback field when the reply arrives, so it reaches whichever callback the latest
 * start() stored. interrupt() forwards to the same HttpGetAsync.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetScoreRecord
{
    private HttpGetAsync mHttpGet = new HttpGetAsync();
    
    private HttpGetScoreRecordCallback mCallback = null;
    private final String TAG = HttpGetScoreRecord.class.getSimpleName();
    
    public HttpGetScoreRecord()
    {
        Log.d(TAG, "HttpGetScoreRecord() start");
        Log.d(TAG, "HttpGetScoreRecord() end");
    }
    
    public boolean start(HttpGetScoreRecordCallback callback, String userid, String epgid)
    {
        Log.d(TAG, "start() start");
        boolean result = false;
        
        if (null != callback)
        {
            try
            {
                // 先保存接口
                mCallback = callback;
                
                // The map carries type "score" plus the user and EPG ids exactly as given; null
                // ids are stored as null values, which HashMap allows.
                Map<String, String> parmMap = new HashMap<String, String>();
                parmMap.put("type", "score");
                parmMap.put("userid", userid);
                parmMap.put("epgId", epgid);
                
                // 开始异步操作
                result = mHttpGet.start(new HttpGetAsyncCallback()
                {
                    // 接收取得的数据
                    public void onData(String data)
                    {
                        // A null or empty reply calls neither callback method.
                        if (null != data && data.length() > 0)
                        {
                            try
                            {
                                ScoreRecordData scoreRecord = new ScoreRecordData();
                                JSONObject root = new JSONObject(data);
                                // optInt does not throw for a missing or non-numeric key and
                                // yields 0, so a reply of "{}" delivers opinion 0 and score 0, the
                                // same as real zeros. A numeric string such as "3" is read as 3.
                                // Only a reply that is not a JSON object reaches onError here.
                                scoreRecord.mOpinion = root.optInt("opinion");
                                scoreRecord.mScore = root.optInt("score");
                                
                                // 通知外部
                                mCallback.onScoreRecordData(scoreRecord);
                            }
                            catch (JSONException e)
                            {
                                mCallback.onError(e);
                            }
                            catch (Exception e)
                            {
                                // Also receives anything thrown from the receiver's
                                // onScoreRecordData, since that call is inside the try.
                                mCallback.onError(e);
                            }
                        }
                    }
                    
                    // 接收错误消息
                    public void onError(Exception e)
                    {
                        mCallback.onError(e);
                    }
                }, "http://192.168.1.116/box_api/cntv-api/statistics.php", parmMap);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Set-up failures are printed and reported only through the false return. The
                // callback has already been stored at this point.
                result = false;
            }
        }
        
        Log.d(TAG, "start() end");
        return result;
    }
    
    public void interrupt()
    {
        Log.d(TAG, "interrupt() start");
        
        try
        {
            // 中断线程
            mHttpGet.interrupt();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        Log.d(TAG, "interrupt() end");
    }
    
    public static class ScoreRecordData
    {
        public int mOpinion = 0;
        public int mScore = 0;
    }
}
