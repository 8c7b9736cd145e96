/*
 * Fetches the newest program entries for several class ids in one request and delivers them as a
 * list of ProgramDetailNewestData to a HttpGetAsyncProgramDetailNewestCallback. start joins the
 * ids into one parameter, asks EpgInterface for the URL, stores the callback in mCallback and
 * starts HttpGetAsync. onData passes the body to parserResponse, which converts a JSON array into
 * the list and reports it, or the failure, through mCallback. interrupt cancels the running
 * request on the shared HttpGetAsync instance.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.jni.lookback.EpgInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncProgramDetailNewest {
    private HttpGetAsync mHttpGet = null;
    /**
     * The inner callback reads this field when the response or error arrives, so the most recent
     * successful start decides who receives each result.
     */
    private HttpGetAsyncProgramDetailNewestCallback mCallback = null;
    private final String TAG = HttpGetAsyncProgramDetailNewest.class.getSimpleName();

    /*internal class*/
    public static class ProgramDetailNewestData {
        public int mChannelID = -1;
        public String mChannelName = null;
        public String mChannelLogo = null;
        public String mClassID = null;
        public String mClassName = null;
        public int mProgramID = -1;
        public String mProgramName = null;
        public long mBeginTime = -1;
        public long mEndTime = -1;
        public String mPlayUrl = null;
    };
    
    public HttpGetAsyncProgramDetailNewest() {
        Log.d(TAG, "HttpGetAsyncProgramDetailNewest() start");
        
        mHttpGet = new HttpGetAsync();
        
        Log.d(TAG, "HttpGetAsyncProgramDetailNewest() end");
    }
    
    /**
     * 通过Id获取节目集详情
     * @param callback 回调函数
     * @param classIDList 节目集id列表
     * @return true:httpget启动成功;false:其他情况
     */
    public boolean start(final HttpGetAsyncProgramDetailNewestCallback callback, List<String> classIDList) {
        Log.d(TAG, "start() start");
        boolean result = false;
        
        do {
            try {
                // A null callback or a null or empty list returns false before any URL is built.
                if ((null == callback) || (null == classIDList) || (0 >= classIDList.size())) {
                   break;
                }
                
                int count = classIDList.size();
                String classIDParam = null;
                
                // comma-separated list of the class ids
                for (int i = 0; i < count; i++) {
                    // For ["12", "34", "56"] the first pass gives "12", then "12,34", then
                    // "12,34,56". String.valueOf turns a null element into the text "null".
                    if (0 == i) {
                       classIDParam = String.valueOf(classIDList.get(i));
                    } else {
                       classIDParam += ",";
                       classIDParam += String.valueOf(classIDList.get(i));
                    }
                }
                
                // A null or empty URL from EpgInterface returns false without touching mCallback.
                String url = EpgInterface.getProgramDetailByColumn(classIDParam);
                Log.d(TAG, "url ==" + url);
                if ((null == url) || (0 >= url.length())) {
                    break;
                }
                
                mCallback = callback;
                
                HttpGetAsyncCallback httpGetCallback = new HttpGetAsyncCallback() {
                    
                    @Override
                    public void onData(String data) {
                        // A null or empty body produces no callback at all.
                        if (null == data
                                || 0 >= data.length()) {
                            return;
                        }
                       parserResponse(data);
                    }
                    
                    @Override
                    public void onError(Exception e) {
                        if (null != mCallback) {
                            mCallback.onError(e);
                        }
                    }
                    
                };
                
                result = mHttpGet.start(httpGetCallback, url, null);
            
            } catch (Exception e) {
                // Exceptions while building the URL or starting the request become a false return.
                e.printStackTrace();
                result = false;
                break;
            }
            
        } while (false);
        
        Log.d(TAG, "start() end");
        return result;
    }
    
    /**
     * 中断http请求
     */
    public void interrupt() {
        Log.d(TAG, "interrupt() start");
        
        do {
            try {
                // Exceptions from the interrupt are printed and swallowed.
                mHttpGet.interrupt();
                
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
            
        } while (false);
        
        Log.d(TAG, "interrupt() end");
    }
    
    /*
     *http请求返回值解析
     *@param String content 返回值
     */
    private void parserResponse(String content) {
        do {
            try {
                // The body must be a JSON array of objects. For [] the callback receives an empty
                // list.
                JSONArray jsonArray = new JSONArray(content);
                int count = jsonArray.length();
                List<ProgramDetailNewestData>  mProgramDetailNewestData = new ArrayList<ProgramDetailNewestData>();
                for (int i = 0; i < count; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    ProgramDetailNewestData programDetailData = new ProgramDetailNewestData();
                    // Each of the ten keys is read with a throwing get method. One entry that is
                    // missing any of them, or holds a value that cannot be converted, aborts the
                    // parse, and the caller gets onError instead of a partial list.
                    programDetailData.mChannelID = obj.getInt("channelId");
                    programDetailData.mProgramID = obj.getInt("programId");
                    programDetailData.mProgramName = obj.getString("programName");
                    programDetailData.mBeginTime = obj.getLong("beginTime");
                    programDetailData.mEndTime = obj.getLong("endTime");
                    programDetailData.mClassID = obj.getString("columnId");
                    programDetailData.mPlayUrl = obj.getString("playUrl");
                    programDetailData.mChannelLogo = obj.getString("channelLogo");
                    programDetailData.mChannelName = obj.getString("channelName");
                    programDetailData.mClassName = obj.getString("columnName");
        
                    mProgramDetailNewestData.add(programDetailData);
                }
                
                // Entries keep the order of the response array.
                if (null != mCallback) {
                    mCallback.onProgramDetailNewestData(mProgramDetailNewestData);
                }
                
            } catch (JSONException e) {
                // Both catch branches just forward the exception to mCallback if one is set.
                if (null != mCallback) {
                    mCallback.onError(e);
                }
                break;
                
            } catch (Exception e) {
                if (null != mCallback) {
                    mCallback.onError(e);
                }
                break;
            }
            
        } while (false);
    }
}
