/*
 * Asks a fixed endpoint whether one user has collected one EPG item and passes back the integer
 * collection value through a callback. start() stores the callback, sends type "search" with the
 * user and EPG ids, and gives HttpGetAsync a handler that parses the JSON reply. The handler reads
 * the stored callback field when the reply arrives. interrupt() forwards to the same HttpGetAsync.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetSelectCollection
{
    private HttpGetAsync mHttpGet = new HttpGetAsync();
    
    private HttpGetSelectCollectionCallback mCallback = null;
    private final String TAG = HttpGetSelectCollection.class.getSimpleName();
    
    public HttpGetSelectCollection()
    {
        Log.d(TAG, "HttpGetSelectCollection() start");
        Log.d(TAG, "HttpGetSelectCollection() end");
    }
    
    public boolean start(HttpGetSelectCollectionCallback callback, String userid, String epgid)
    {
        Log.d(TAG, "start() start");
        boolean result = false;
        
        if (null != callback)
        {
            try
            {
                // 先保存接口
                mCallback = callback;
                
                Map<String, String> parmMap = new HashMap<String, String>();
                parmMap.put("type", "search");
                parmMap.put("userid", userid);
                parmMap.put("epgId", epgid);
                
                // 开始异步操作
                result = mHttpGet.start(new HttpGetAsyncCallback()
                {
                    // 接收取得的数据
                    public void onData(String data)
                    {
                        // A null or empty reply is ignored and no callback method runs.
                        if (null != data && data.length() > 0)
                        {
                            try
                            {
                                JSONObject root = new JSONObject(data);
                                // This result is local to onData and separate from start()'s
                                // return value. optInt gives 0 when collection is absent or not
                                // numeric, and a numeric string is converted, so
                                // {"collection":"1"} gives 1.
                                int result = root.optInt("collection");
                                
                                // 通知外部
                                mCallback.onSelectCollection(result);
                            }
                            catch (JSONException e)
                            {
                                mCallback.onError(e);
                            }
                            catch (Exception e)
                            {
                                // Also catches anything thrown from the receiver's
                                // onSelectCollection, since that call is inside the try.
                                mCallback.onError(e);
                            }
                        }
                    }
                    
                    // 接收错误消息
                    public void onError(Exception e)
                    {
                        mCallback.onError(e);
                    }
                }, "http://192.168.1.116/box_api/SW_sns_setObject.php", parmMap);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Set-up failures are printed and show up only as a false return.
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
}
