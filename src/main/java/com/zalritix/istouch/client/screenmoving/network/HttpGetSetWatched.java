package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.WatchedData;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one watch record as a GET; the title details go as one encoded object in "titledata". The
 * reply is a single integer.
 */
public class HttpGetSetWatched {

    //Http异步Get方式集合
    private HttpGetAsync mHttpGet = new HttpGetAsync();
    //回调对象
    private HttpGetSetWatchedCallback mCallback = null;

    private final String TAG = HttpGetSetWatched.class.getSimpleName();

    /**
     * HttpGetSetWatched
     *
     * @TODO: 构造函数
     * @PARAM
     * @RETURN void
     */
    public HttpGetSetWatched() {
        Log.d(TAG, "HttpGetSetWatched() start");
        Log.d(TAG, "HttpGetSetWatched() end");
    }

    /**
     * start
     *
     * @TODO: 开始获取数据
     * @PARAM
     * @RETURN boolean
     */

    public boolean start(HttpGetSetWatchedCallback callback, WatchedData data) {
        Log.d(TAG, "start() start");
        boolean result = false;

        // Returns false when callback or data is null; a null data.mTitleData also ends in false
        // through the catch below.
        if (callback != null && data != null) {
            try {
                mCallback = callback;

                Map<String, String> map = new HashMap<String, String>();

                map.put("type", data.mType);
                map.put("userid", data.mUserId);
                map.put("opertype", data.mOperType);
                map.put("objectid", data.mObjectId);
                map.put("datePoint", data.mDatePoint);
                // The map holds strings only, so mDetailsId is passed through String.valueOf.
                map.put("detailsId", String.valueOf(data.mDetailsId));
                map.put("epgid", data.mEpgId);

                //titledata{type:'',picurl:'',title:'',actor:'',director:'',url:'',objectid:''}

                String jsonString = "{type:'" + escape(data.mTitleData.mType) + "',";
                jsonString += "picurl:'" + escape(data.mTitleData.mPicurl) + "',";
                jsonString += "title:'" + escape(data.mTitleData.mTitle) + "',";
                jsonString += "actor:'" + escape(data.mTitleData.mActor) + "',";
                jsonString += "director:'" + escape(data.mTitleData.mDirectors) + "',";
                jsonString += "url:'',objectid:''}";

                // titledata is a brace-wrapped object with single-quoted values, which Http.get
                // URL-encodes with the other values. url and objectid are always sent empty, and a
                // null title field is written as the text null.
                map.put("titledata", jsonString);

                result = mHttpGet.start(new HttpGetAsyncCallback() {

                    @Override
                    public void onData(String data) {
                        Log.d(TAG, "onData() data = " + data);
                        if (data != null && data.length() > 0) {
                            // A null or empty body calls neither callback; any other body must be
                            // a decimal integer, or parseInt throws NumberFormatException.
                            mCallback.onWatchedData(Integer.parseInt(data));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        mCallback.onError(e);
                    }
                }, "http://192.168.1.116/box_api/SW_sns_setObject.php", map);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }

        }

        Log.d(TAG, "start() end");
        return result;
    }

    /**
     * The value to go inside single quotes, with each backslash and ' escaped by a backslash; null
     * gives the text null.
     */
    private static String escape(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * interrupt
     *
     * @TODO: 停止获取数据
     * @PARAM
     * @RETURN void
     */
    public void interrupt() {
        Log.d(TAG, "interrupt() start");

        try {
            mHttpGet.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "interrupt() end");
    }
}
