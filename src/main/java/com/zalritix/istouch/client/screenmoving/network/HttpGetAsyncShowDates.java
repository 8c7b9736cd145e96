/*
 * Fetches the list of show dates from the address returned by EpgInterface.getShowDates() and
 * delivers it as ShowDatesData objects. start() stores the caller's callback in a field. It then
 * gives HttpGetAsync an anonymous handler, which parses the JSON array reply and passes either the
 * list or an exception to that stored callback. The handler reads the field only when a reply
 * arrives, so a later start() with a different callback also receives replies to earlier requests.
 * interrupt() forwards to the same HttpGetAsync instance.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.jni.lookback.EpgInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncShowDates
{
    // 控制异步请求类
    private HttpGetAsync mHttpGet = new HttpGetAsync();
    
    // Callback接口类
    private HttpGetAsyncShowDatesCallback mCallback = null;
    
    private final String TAG = HttpGetAsyncShowDates.class.getSimpleName();
    
    // 构造
    public HttpGetAsyncShowDates()
    {
        Log.d(TAG, "HttpGetAsyncShowDates() start");
        Log.d(TAG, "HttpGetAsyncShowDates() end");
    }
    
    /**
     * 开始请求&解析服务器数据
     */
    public boolean start(HttpGetAsyncShowDatesCallback callback)
    {
        Log.d(TAG, "start() start");
        // Stays false when the callback is null, when the URL is null or empty, or when setting up
        // the request throws; otherwise it holds whatever HttpGetAsync.start reports.
        boolean result = false;
        
        if (null != callback)
        {
            try
            {
                // 取得URL地址
                String url = EpgInterface.getShowDates();
                
                Log.d(TAG, "url ====" + url);
                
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
                            // A null or empty reply is dropped silently: neither onShowDatesData
                            // nor onError is called.
                            if (null != data && data.length() > 0)
                            {
                                try
                                {
                                    // 解析JSON数据
                                    JSONArray root = new JSONArray(data);
                                    int length = root.length();
                                    List<ShowDatesData> dateList = new ArrayList<ShowDatesData>();
                                    
                                    // Every element must carry weekStr and dateStr readable as
                                    // longs. If one element is bad, getLong throws, onError
                                    // receives the exception, and no partial list is delivered.
                                    for (int i = 0; i < length; i++)
                                    {
                                        ShowDatesData date = new ShowDatesData();
                                        JSONObject obj = root.getJSONObject(i);
                                        date.mWeek = obj.getLong("weekStr");
                                        date.mDate = obj.getLong("dateStr");
                                        dateList.add(date);
                                    }
                                    
                                    // 通知外部
                                    mCallback.onShowDatesData(dateList);
                                }
                                catch (JSONException e)
                                {
                                    mCallback.onError(e);
                                }
                                catch (Exception e)
                                {
                                    // Also catches anything thrown by the receiver's own
                                    // onShowDatesData, because that call sits inside this try, and
                                    // reports it to the same receiver's onError.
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
                // Failures before the request starts, such as getShowDates() throwing, are printed
                // and show up only as a false return; no callback method is called.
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
    
    public static class ShowDatesData
    {
        /**
         * -1 marks an unset value; start() overwrites both fields for every element it parses, so
         * delivered lists never contain it.
         */
        public long mWeek = -1;
        public long mDate = -1;
    }
}
