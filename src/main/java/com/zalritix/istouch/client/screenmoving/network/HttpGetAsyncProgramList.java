/*
 * Fetches a channel's programs grouped by play date and delivers them to a
 * HttpGetAsyncProgramListCallback as a list of ProgramInfo, each holding its ProgramData entries.
 * start builds the request URL itself from a fixed service address, ConstantValues.LIVE_EPG_ID and
 * the channel id, stores the callback in mCallback and starts HttpGetAsync. Parsing happens inside
 * the inner callback's onData, which turns a two-level JSON array into the result or reports the
 * exception through mCallback. interrupt cancels the running request on the same HttpGetAsync
 * instance.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncProgramList {
    private HttpGetAsync mHttpGet = null;
    /**
     * Read by the inner callback when data or an error arrives, so the most recent start decides
     * who receives each response.
     */
    private HttpGetAsyncProgramListCallback mCallback = null;
    private final String TAG = HttpGetAsyncProgramList.class.getSimpleName();
    
    /*internal class*/
    public static class ProgramData {
        public int mChannelID = -1;
        public String mClassID = null;
        public int mProgramID = -1;
        public String mProgramName = null;
        public String mDate = null;
        public long mBeginTime = -1;
        public long mEndTime = -1;
        public String mProgramUrl = null;
        public String  mUrlType  =null;
        public String  mDes  = null;
        public String  mDesImg  = null;
    }
    /**
     * One day of the schedule: mPlayDate from the response and that day's programs. mProgramData
     * stays null when the day object has no programs key.
     */
    public static class ProgramInfo {
        public List<ProgramData> mProgramData = null;
        public long mPlayDate = -1;
    }
    
    public HttpGetAsyncProgramList() {
        Log.d(TAG, "HttpGetAsyncProgramList() start");
        
        mHttpGet = new HttpGetAsync();
        
        Log.d(TAG, "HttpGetAsyncProgramList() end");
    }
    
    /**
     * 获取节目集列表
     * @param callback 回调函数
     * @param channelID 频道id
     * @return true:httpget启动成功;false:其他情况
     */
    public boolean start(final HttpGetAsyncProgramListCallback callback, String  channelID) {
        Log.d(TAG, "start() start");
        boolean result = false;
        do {
            try {
              
                // channelID is appended as the uuid parameter without encoding or a null check. A
                // null channelID becomes the text "null" in the URL.
                String url =  "http://guide-one.example:8080/lvoms-epg/epg/getAllDayPrograms.shtml?templateId=" + ConstantValues.LIVE_EPG_ID
                        + "&uuid=" + channelID + "&sortorder=desc";
                Log.d(TAG, "url ====" + url);
                if ((null == url) || (0 >= url.length())) {
                    break;
                }
                
                mCallback = callback;
                
                HttpGetAsyncCallback httpGetCallback = new HttpGetAsyncCallback() {
                    
                    @Override
                    public void onData(String data) {
                        // A null or empty body ends the request without any callback.
                        if (null == data || 0 >= data.length()) {
                           return;
                         }
                        try {
                            List<ProgramInfo> mProgramList = new ArrayList<ProgramInfo>();
                            // The expected shape is an array of day objects, each with playDate
                            // and an optional programs array of program objects.
                            JSONArray jsonArrayProgram = new JSONArray(data);
                            int length = jsonArrayProgram.length();
                            for (int j = 0; j < length; j++) {
                                ProgramInfo programInfo = new ProgramInfo();
                                JSONObject objProgram = jsonArrayProgram.getJSONObject(j);
                                // playDate is required, so a day without it throws and aborts the
                                // whole parse.
                                programInfo.mPlayDate = objProgram.getLong("playDate");
                                // [{"playDate":1,"programs":[{…},{…}]},{"playDate":2}] gives two
                                // ProgramInfo entries. The first holds two ProgramData, and the
                                // second keeps mProgramData null.
                                if (objProgram.has("programs")) {
                                    JSONArray jsonArray = objProgram.getJSONArray("programs");
                                    List<ProgramData> mProgramData = new ArrayList<ProgramData>();

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ProgramData programData = new ProgramData();
                                        JSONObject obj = jsonArray.getJSONObject(i);

                                        programData.mProgramID = obj.getInt("programId");
                                        programData.mProgramName = obj.getString("programName");
                                       
                                        // The response key here is startTime, which is stored in
                                        // mBeginTime.
                                        programData.mBeginTime = obj.getLong("startTime");
                                        programData.mEndTime = obj.getLong("endTime");
                                      
                                        // All eight program keys are read with throwing get
                                        // methods. One incomplete program aborts the parse, and
                                        // the caller gets onError instead of a partial list.
                                        programData.mProgramUrl = obj.getString("programUrl");
                                        programData.mUrlType = obj.getString("urlType");
                                        
                                        programData.mDes = obj.getString("des");
                                        programData.mDesImg = obj.getString("desImg");

                                        mProgramData.add(programData);
                                    }
                                    programInfo.mProgramData = mProgramData;
                                }
                                mProgramList.add(programInfo);
                            }
                            // Days keep the order of the response array, and programs keep their
                            // order within each day.
                            mCallback.onProgramListData(mProgramList);

                        } catch (JSONException e) {
                            mCallback.onError(e);
                        } catch (Exception e) {
                            mCallback.onError(e);
                        }
                    }
                    
                    @Override
                    public void onError(Exception e) {
                        mCallback.onError(e);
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
    
  
}
