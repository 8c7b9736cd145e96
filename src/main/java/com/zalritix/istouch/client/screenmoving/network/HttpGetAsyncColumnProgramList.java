/*
 * Fetches the program list for one channel and class id asynchronously and hands it to a
 * HttpGetAsyncColumnProgramListCallback as ClassProgramData entries. start asks EpgInterface for
 * the request URL, stores the caller's callback in mCallback and starts HttpGetAsync with an inner
 * callback. When the body arrives, onData passes it to parserResponse, which builds the list from
 * a JSON array and reports it, or any failure, through mCallback. interrupt cancels the request
 * through the HttpGetAsync instance made in the constructor. ClassProgramData is Parcelable, so
 * parsed entries can be written to and rebuilt from a Parcel.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.zalritix.istouch.jni.lookback.EpgInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncColumnProgramList {
    /**
     * Created once in the constructor and reused by every start and interrupt call on this object.
     */
    private HttpGetAsync mHttpGet = null;
    /**
     * Every request this object starts shares this field. The inner callbacks read it when the
     * response arrives, so a later start replaces the receiver of an earlier request's result.
     */
    private HttpGetAsyncColumnProgramListCallback mCallback = null;
    private final String TAG = HttpGetAsyncColumnProgramList.class.getSimpleName();
    
    /*internal class*/
    public static class ClassProgramData implements Parcelable {
        private static final String TAG = ClassProgramData.class.getSimpleName();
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
        public int mPlayPercent = 0;
        
        @Override
        public int describeContents() {
            Log.d(TAG, "describeContents() start");
            
            Log.d(TAG, "describeContents() end");
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest,int flags) {
            Log.d(TAG, "writeToParcel() start");
            
            // Writes the eleven fields in a fixed order, and createFromParcel reads them back in
            // the same order and types. Adding, removing or reordering a field must change both
            // methods together. With a null dest nothing is written and only an error is logged.
            if (null != dest) {
                dest.writeInt(mChannelID);
                dest.writeString(mChannelName);
                dest.writeString(mChannelLogo);
                dest.writeString(mClassID);
                dest.writeString(mClassName);
                dest.writeInt(mProgramID);
                dest.writeString(mProgramName);
                dest.writeLong(mBeginTime);
                dest.writeLong(mEndTime);
                dest.writeString(mPlayUrl);
                dest.writeInt(mPlayPercent);
            } else {
                Log.e(TAG, "writeToParcel(): dest is null!");
            }
            
            Log.d(TAG, "writeToParcel() end");
        }
        
        /**
         * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
         */
        public static final Parcelable.Creator<ClassProgramData> CREATOR = new Parcelable.Creator<ClassProgramData>() {
            
            @Override
            public ClassProgramData createFromParcel(Parcel source) {
                Log.d(TAG, "createFromParcel() start");
                
                // Each read must match the type and position of the matching write in
                // writeToParcel. A mismatch shifts every later field.
                ClassProgramData classProgramData = new ClassProgramData();
                classProgramData.mChannelID = source.readInt();
                classProgramData.mChannelName = source.readString();
                classProgramData.mChannelLogo = source.readString();
                classProgramData.mClassID = source.readString();
                classProgramData.mClassName = source.readString();
                classProgramData.mProgramID = source.readInt();
                classProgramData.mProgramName = source.readString();
                classProgramData.mBeginTime = source.readLong();
                classProgramData.mEndTime = source.readLong();
                classProgramData.mPlayUrl = source.readString();
                classProgramData.mPlayPercent = source.readInt();
              
                Log.d(TAG, "createFromParcel() end");
                return classProgramData;
            }

            @Override
            public ClassProgramData[] newArray(int size) {
                Log.d(TAG, "newArray() start");
                
                Log.d(TAG, "newArray() end");
                return new ClassProgramData[size];
            }
            
        };
        
    }
    
    public HttpGetAsyncColumnProgramList() {
        Log.d(TAG, "HttpGetAsyncColumnProgramList() start");
        
        mHttpGet = new HttpGetAsync();
        
        Log.d(TAG, "HttpGetAsyncColumnProgramList() end");
    }
    
    /**
     * 获取最新节目集列表
     * @param callback 回调函数
     * @param channelID 节目集所属频道的id
     * @param classID 最新节目集栏目id
     * @return true:httpget启动成功;false:其他情况
     */
    public boolean start(final HttpGetAsyncColumnProgramListCallback callback, final int channelID, String classID) {
        Log.d(TAG, "start() start");
        // Stays false unless HttpGetAsync.start runs and reports success. Every early exit below
        // leaves it false.
        boolean result = false;
        
        // The do/while(false) lets each failed check break straight to the final log and return.
        do {
            try {
                // A null callback or a null or empty classID ends the call with false before any
                // URL is built. channelID is not checked.
                if ((null == callback) || (null == classID) || (0 >= classID.length())) {
                    Log.e(TAG, "error:param is null.");
                    break;
                }
                
                // EpgInterface builds the request URL from the channel and class ids. A null or
                // empty result also ends the call with false.
                String url = EpgInterface.getColumnProgramList(channelID, classID);
                Log.d(TAG, "url ==" + url);
                if ((null == url) || (0 >= url.length())) {
                    break;
                }
                
                // Stored only after the URL is valid, so a rejected call leaves the previous
                // callback in place.
                mCallback = callback;
                
                HttpGetAsyncCallback httpGetCallback = new HttpGetAsyncCallback() {
                    
                    @Override
                    public void onData(String data) {
                        // A null or empty body is dropped silently, and neither
                        // onColumnProgramListData nor onError is called for it.
                        if ((null != data) && (0 < data.length())) {
                            // channelID is captured from start, but parserResponse does not copy
                            // it into the entries.
                            parserResponse(channelID, data);
                        }
                    }
                    
                    @Override
                    public void onError(Exception e) {
                        // Network errors from HttpGetAsync are forwarded unchanged to the caller's
                        // callback.
                        if (null != mCallback) {
                            mCallback.onError(e);
                        }
                    }
                    
                };
                
                result = mHttpGet.start(httpGetCallback, url, null);
                
            } catch (Exception e) {
                // Any exception while building the URL or starting the request is printed and
                // turns into a false return instead of propagating.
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
                // Interrupts whatever request the shared HttpGetAsync is running. Exceptions are
                // printed and swallowed.
                mHttpGet.interrupt();
               
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
            
        } while (false);
        
        Log.d(TAG, "interrupt() end");
    }
    
    /*
     *解析http请求返回的内容
     *@param String content 返回的内容
     */
    private void parserResponse(int channelID, String content) {
        do {
            try {
                // Expects a top-level JSON array of objects. A body that is an object, or not JSON
                // at all, throws JSONException and goes to onError.
                JSONArray jsonArray = new JSONArray(content);
                int count = jsonArray.length();
                List<ClassProgramData> mClassProgramData = new ArrayList<ClassProgramData>();
                // A body of two objects yields a list of two entries in array order. An empty
                // array [] yields an empty list, which is still delivered to
                // onColumnProgramListData.
                for (int i = 0; i < count; i++) {
                    ClassProgramData classProgramData = new ClassProgramData();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // getString, getInt and getLong throw JSONException when a key is missing or
                    // cannot be converted. One bad entry therefore aborts the whole parse, and no
                    // partial list is delivered.
                    classProgramData.mChannelName = obj.getString("channelName");
                    classProgramData.mProgramID = obj.getInt("programId");
                    classProgramData.mProgramName = obj.getString("programName");
                    classProgramData.mBeginTime = obj.getLong("beginTime");
                    classProgramData.mEndTime = obj.getLong("endTime");
                    classProgramData.mClassID = obj.getString("columnId");
                    classProgramData.mClassName = obj.getString("columnName");
                    classProgramData.mPlayUrl = obj.getString("playUrl");
                    
                    mClassProgramData.add(classProgramData);
                }
                if (null != mCallback) {
                    mCallback.onColumnProgramListData(mClassProgramData);
                }
                
            } catch (JSONException e) {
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
