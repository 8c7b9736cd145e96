/*
 * Fetches a channel's programs grouped by play date, like HttpGetAsyncProgramList, but takes the
 * request prefix from the app's SharedPreferences. It delivers a list of ProgramInfoBox to a
 * HttpGetAsyncProgramListBoxUrlCallback. start reads the stored host, swaps in a built-in default
 * in two cases, appends the channel id, keeps the callback in mCallback and starts HttpGetAsync.
 * The inner callback's onData parses a two-level JSON array into the result or reports any
 * exception through mCallback. interrupt cancels the running request on the shared HttpGetAsync
 * instance.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncProgramListBoxUrl {
    private HttpGetAsync mHttpGet = null;
    /**
     * Read by the inner callback when the response arrives, so a later start redirects the results
     * of an earlier request to the newer callback.
     */
    private HttpGetAsyncProgramListBoxUrlCallback mCallback = null;
    private final String TAG = HttpGetAsyncProgramListBoxUrl.class.getSimpleName();

    /*internal class*/
    public static class ProgramDataBox {
        public int mChannelID = -1;
        public String mClassID = null;
        public int mProgramID = -1;
        public String mProgramName = null;
        public String mDate = null;
        public long mBeginTime = -1;
        public long mEndTime = -1;
        public String mProgramUrlBox = null;
        public String  mUrlType  =null;
        public String  mDes  = null;
        public String  mDesImg  = null;
    }
    /**
     * One day: mPlayDate plus its programs, left null when the day object has no programs key.
     */
    public static class ProgramInfoBox {
        public List<ProgramDataBox> mProgramDataBox = null;
        public long mPlayDate = -1;
    }

    public HttpGetAsyncProgramListBoxUrl() {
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
    public boolean start(final HttpGetAsyncProgramListBoxUrlCallback callback, String  channelID,Context mContext) {
        Log.d(TAG, "start() start");
        boolean result = false;
        // mContext is used before the try block, so a null context throws out of start instead of
        // returning false.
        SharedPreferences preferences = mContext.getSharedPreferences("host_name", Context.MODE_PRIVATE);
        // The value stored under host in the host_name preferences becomes the URL prefix. When
        // the value is missing it reads as an empty string.
        String mHostUrl =  preferences.getString("host", "");
        // fall back to the default host when none is stored or the old port is configured
        if (TextUtils.isEmpty(mHostUrl) ){
            mHostUrl  = "http://guide-two.example:7070/lvoms-epg/epg/getAllDayPrograms.shtml?templateId=0282";
        }else if(mHostUrl.startsWith("http://guide-two.example:8080")){
            mHostUrl  = "http://guide-two.example:7070/lvoms-epg/epg/getAllDayPrograms.shtml?templateId=0282";
        }
        do {
            try {
                // The stored host must already include the path and a query string, because the
                // channel parameter is appended with & rather than ?. A prefix ending in
                // templateId=1 with channelID 5 gives …templateId=1&uuid=5&sortorder=desc.
                String url = mHostUrl+ "&uuid=" + channelID + "&sortorder=desc";
                Log.w("devlog", "56  HttpGetAsyncProgramListBoxUrl url ====" + url);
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
                        Log.d(TAG, "ny data = " + data);
                        try {
                            List<ProgramInfoBox> mProgramListBox = new ArrayList<ProgramInfoBox>();
                            // The expected shape is an array of day objects, each with a required
                            // playDate and an optional programs array.
                            JSONArray jsonArrayProgram = new JSONArray(data);
                            int length = jsonArrayProgram.length();
                            for (int j = 0; j < length; j++) {
                                ProgramInfoBox programInfoBox = new ProgramInfoBox();
                                JSONObject objProgram = jsonArrayProgram.getJSONObject(j);
                                // A missing or non-numeric playDate throws and aborts the whole
                                // parse.
                                programInfoBox.mPlayDate = objProgram.getLong("playDate");
                                if (objProgram.has("programs")) {
                                    JSONArray jsonArray = objProgram.getJSONArray("programs");
                                    List<ProgramDataBox> mProgramDataBox = new ArrayList<ProgramDataBox>();

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        ProgramDataBox programDataBox = new ProgramDataBox();
                                        JSONObject obj = jsonArray.getJSONObject(i);

                                        // All eight program keys use throwing get methods. Any
                                        // missing key sends the exception to onError, and no
                                        // partial list is delivered.
                                        programDataBox.mProgramID = obj.getInt("programId");
                                        programDataBox.mProgramName = obj.getString("programName");

                                        // startTime in the response is stored in mBeginTime.
                                        programDataBox.mBeginTime = obj.getLong("startTime");
                                        programDataBox.mEndTime = obj.getLong("endTime");

                                        // programUrl from the response is stored as
                                        // mProgramUrlBox.
                                        programDataBox.mProgramUrlBox = obj.getString("programUrl");
                                        programDataBox.mUrlType = obj.getString("urlType");

                                        programDataBox.mDes = obj.getString("des");
                                        programDataBox.mDesImg = obj.getString("desImg");

                                        mProgramDataBox.add(programDataBox);
                                    }
                                    programInfoBox.mProgramDataBox = mProgramDataBox;
                                }
                                mProgramListBox.add(programInfoBox);
                                // Logs the running count after each day is added. A three-day
                                // response logs 1, 2 and 3.
                                Log.d("devlog", "104  programListBox.size() ="+mProgramListBox.size());
                            }
                            // Days keep the response order, and an empty array delivers an empty
                            // list.
                            mCallback.onProgramListDataBox(mProgramListBox);

                        } catch (JSONException e) {
                            // Both catch branches log and then forward the exception to mCallback.
                            Log.e(TAG, "ny JSONException");
                            mCallback.onError(e);
                        } catch (Exception e) {
                            Log.e(TAG, "ny Exception");
                            mCallback.onError(e);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("devlog", "error"+e);
                        mCallback.onError(e);
                    }
                };

                // result reports only whether HttpGetAsync started the request. Data and errors
                // arrive later through the callbacks.
                result = mHttpGet.start(httpGetCallback, url, null);

            } catch (Exception e) {
                // Exceptions from building the URL or starting the request are printed and become
                // a false return.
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
