/*
 * Fetches the detail of one program asynchronously and delivers it as a single ProgramDetailData
 * to a HttpGetAsyncProgramDetailCallback. start gets the URL from EpgInterface, keeps the callback
 * in mCallback and starts HttpGetAsync with an inner callback whose onData sends the body to
 * parserResponse. parserResponse reads one JSON object into a ProgramDetailData, adds the
 * channelID captured from start, and reports the result or the failure through mCallback.
 * interrupt cancels the running request on the same HttpGetAsync instance.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.jni.lookback.EpgInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncProgramDetail {
    private HttpGetAsync mHttpGet = null;
    /**
     * The inner callback reads this field at response time. Calling start again before the first
     * response arrives redirects that response to the newer callback.
     */
    private HttpGetAsyncProgramDetailCallback mCallback = null;
    private final String TAG = HttpGetAsyncProgramDetail.class.getSimpleName();
    
    /*internal class*/
    public static class ProgramDetailData {
        public int mChannelID = -1;
        public String mClassID = null;
        public int mProgramID = -1;
        public String mProgramName = null;
        public long mBeginTime = -1;
        public long mEndTime = -1;
        public String mPlayUrl = null;
        public String mThumbUrl = null;
        public String mLogoUrl = null;
        public String mProgramInfo = null;  //节目内容
    };
    
    public HttpGetAsyncProgramDetail() {
        Log.d(TAG, "HttpGetAsyncProgramDetail() start");
        
        mHttpGet = new HttpGetAsync();
        
        Log.d(TAG, "HttpGetAsyncProgramDetail() end");
    }
    
    /**
     * @param callback 回调函数
     * @param channelID 频道id
     * @param programID 节目id
     * @return true:httpget启动成功;false:其他
     */
    public boolean start(final HttpGetAsyncProgramDetailCallback callback, final int channelID, int programID) {
        // Only a null callback or a null or empty URL makes this return false; channelID and
        // programID go to EpgInterface unchecked.
        Log.d(TAG, "start() start");
        boolean result = false;
        
        do {
            try {
                if (null == callback) {
                    break;
                }
                
                String url = EpgInterface.getProgramDetail(channelID, programID);
                Log.d(TAG, "url === " + url);
                if ((null == url) || (0 >= url.length())) {
                    break;
                }
                
                // Set only once the URL is known to be non-empty, so a call that returns false
                // leaves the previous callback unchanged.
                mCallback = callback;
                
                HttpGetAsyncCallback httpGetCallback = new HttpGetAsyncCallback() {
                    
                    @Override
                    public void onData(String data) {
                        // A null or empty body ends the request without calling either callback
                        // method.
                        if (null == data
                                || 0 >= data.length()) {
                            return;
                        }
                        parserResponse(channelID, data);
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
     *解析httpget返回的内容
     *@param String content 返回节目集的内容
     */
    private void parserResponse(int channelID, String content) {
        do {
            try {
                // The body must be a single JSON object. An array or non-JSON text throws
                // JSONException, which is reported through onError.
                JSONObject jsonObject = new JSONObject(content);
                ProgramDetailData programDetailData = new ProgramDetailData();
                // channelID is the value passed to start, not a field of the response.
                programDetailData.mChannelID = channelID;
                programDetailData.mProgramID = jsonObject.getInt("programId");
                programDetailData.mProgramName = jsonObject.getString("programName");
                programDetailData.mBeginTime = jsonObject.getLong("beginTime");
                programDetailData.mEndTime = jsonObject.getLong("endTime");
                programDetailData.mClassID = jsonObject.getString("columnId");
                programDetailData.mPlayUrl = jsonObject.getString("playUrl");
                // thumbUrl and programIntro use optString, which returns an empty string when the
                // key is absent. Every other key uses a get method that throws, so a missing
                // programId, columnId or channelLogo aborts the parse and goes to onError.
                programDetailData.mThumbUrl = jsonObject.optString("thumbUrl");
                programDetailData.mLogoUrl = jsonObject.getString("channelLogo");
                programDetailData.mProgramInfo = jsonObject.optString("programIntro");
                if (null != mCallback) {
                    mCallback.onProgramDetailData(programDetailData);
                }
            
            } catch (JSONException e) {
                // Both catch branches only forward the exception, so no partial ProgramDetailData
                // is ever delivered.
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
