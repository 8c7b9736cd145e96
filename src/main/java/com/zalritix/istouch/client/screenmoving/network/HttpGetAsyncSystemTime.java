/*
 * Requests the server time from the address returned by EpgInterface.getSystemTime() and hands the
 * reply's systemTime and delayTime values to a callback. start() stores the callback in a field
 * and gives HttpGetAsync an anonymous handler that parses the JSON object reply. The handler reads
 * the field when the reply arrives, so it reaches whichever callback the latest start() stored.
 * interrupt() forwards to the same HttpGetAsync instance.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.jni.lookback.EpgInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过HTTP请求取得系统时间
 */
public class HttpGetAsyncSystemTime
{
    // 控制异步请求类
    private HttpGetAsync mHttpGet = new HttpGetAsync();
    
    // Callback接口类
    private HttpGetAsyncSystemTimeCallback mCallback = null;
    
    private final String TAG = HttpGetAsyncSystemTime.class.getSimpleName();
    
    // 构造
    public HttpGetAsyncSystemTime()
    {
        Log.d(TAG, "HttpGetAsyncSystemTime() start");
        Log.d(TAG, "HttpGetAsyncSystemTime() end");
    }
    
    /**
     * 开始请求&解析服务器数据
     */
    public boolean start(HttpGetAsyncSystemTimeCallback callback)
    {
        Log.d(TAG, "start() start");
        // Stays false for a null callback, a null or empty URL, or a set-up exception; otherwise
        // it holds HttpGetAsync.start's own result.
        boolean result = false;
        
        if (null != callback)
        {
            try
            {
                // 取得URL地址
                String url = EpgInterface.getSystemTime();
                
                Log.d(TAG, "url ==" + url);
                
                if (null != url && url.length() > 0)
                {
                    // 先保存接口
                    mCallback = callback;
                    
                    // 开始异步操作
                    result = mHttpGet.start(new HttpGetAsyncCallback()
                    {
                        // 接收取得的数据
                        public void onData(String data)
                        {
                            // Null or empty replies are ignored without calling either callback
                            // method.
                            if (null != data && data.length() > 0)
                            {
                                try
                                {
                                    // 解析JSON数据
                                    JSONObject root = new JSONObject(data);
                                    // Both keys are required: getLong throws JSONException if
                                    // either is missing or not numeric, and onError then receives
                                    // it instead of onTimeData. A numeric string such as "1500" is
                                    // accepted and read as 1500.
                                    long serverTime = root.getLong("systemTime");
                                    long delayTime = root.getLong("delayTime");
                                    
                                    // 通知外部
                                    mCallback.onTimeData(serverTime, delayTime);
                                }
                                catch (JSONException e)
                                {
                                    mCallback.onError(e);
                                }
                                catch (Exception e)
                                {
                                    // Also receives anything thrown by the receiver's onTimeData,
                                    // since that call is inside the try.
                                    mCallback.onError(e);
                                }
                            }
                        }
                        
                        // 接收错误消息
                        public void onError(Exception e)
                        {
                            mCallback.onError(e);
                        }
                    }, url, null);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Set-up failures, such as getSystemTime() throwing, surface only as a false
                // return; no callback method is called.
                result = false;
            }
        }
        
        Log.d(TAG, "start() end");
        return result;
    }
    
    /**
     * 中断请求&发送
     */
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
