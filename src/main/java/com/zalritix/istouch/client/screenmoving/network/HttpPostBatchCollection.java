/*
 * Submits several collection records in one POST. start() writes the CollectionData list as JSON
 * array text and sends it as the single form field argcollction through an HttpPostAsync. The
 * comma-separated reply is turned into a list of strings for the HttpPostBatchCollectionCallback
 * in mCallback. interrupt() forwards to the same HttpPostAsync.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.CollectionData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpPostBatchCollection {

    //Http异步Post方式集合
    private HttpPostAsync mHttpPost = new HttpPostAsync();
    //回调对象
    private HttpPostBatchCollectionCallback mCallback = null;

    private final String TAG = HttpPostBatchCollection.class.getSimpleName();

    /**
     * HttpPostBatchCollection
     *
     * @TODO: 构造函数
     * @PARAM
     * @RETURN void
     */
    public HttpPostBatchCollection() {
        Log.d(TAG, "HttpPostBatchCollection() start");
        Log.d(TAG, "HttpPostBatchCollection() end");
    }

    /**
     * start
     *
     * @TODO: 开始获取数据
     * @PARAM
     * @RETURN boolean
     */

    public boolean start(HttpPostBatchCollectionCallback callback, List<CollectionData> dataList) {
        Log.d(TAG, "start() start");
        boolean result = false;

        // A null callback, a null list or an empty list sends nothing and returns false.
        if (callback != null && dataList != null && dataList.size() > 0) {
            try {
                mCallback = callback;

                String arg = "[";
                for (int i = 0; i < dataList.size(); i++) {
                    // String.valueOf turns a null field into the text null, which JSONObject.quote
                    // then writes as the JSON string "null". quote also escapes quotes and
                    // backslashes, so the name a"b is written as "a\"b".
                    String data = "{\"userid\":" + JSONObject.quote(String.valueOf(dataList.get(i).mUserId)) + ",";
                    data += "\"epgid\":" + JSONObject.quote(String.valueOf(dataList.get(i).mEpgId)) + ",";
                    data += "\"objectname\":" + JSONObject.quote(String.valueOf(dataList.get(i).mObjectName)) + ",";
                    data += "\"objecttype\":" + JSONObject.quote(String.valueOf(dataList.get(i).mObjectType)) + ",";
                    data += "\"objecdirector\":" + JSONObject.quote(String.valueOf(dataList.get(i).mDirectors)) + ",";
                    data += "\"objecactor\":" + JSONObject.quote(String.valueOf(dataList.get(i).mActors)) + ",";
                    data += "\"objectext\":" + JSONObject.quote(String.valueOf(dataList.get(i).mObjectText)) + "}";

                    // The first object is appended bare and each later one after a comma, so two
                    // records give [{...},{...}] with no trailing comma.
                    if (i == 0) {
                        arg += data;
                    } else {
                        arg += ("," + data);
                    }
                }
                arg += "]";
                Log.d(TAG, "start() arg = " + arg);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("argcollction", arg));

                result = mHttpPost.start(new HttpGetAsyncCallback() {

                    @Override
                    public void onData(String data) {
                        // A null or empty reply produces no callback at all.
                        if (data != null && data.length() > 0) {
                            Log.d(TAG, "start() onData data = " + data);
                            ArrayList<String> result = new ArrayList<String>();
                            // A reply of 0 yields an empty list. Any other reply is split on
                            // commas: 12,15 gives the two entries 12 and 15, and a reply without
                            // commas gives one entry.
                            if (!data.equals("0")) {
                                String[] infoList = data.split(",");
                                for (int i = 0; i < infoList.length; i++) {
                                    result.add(infoList[i]);
                                }
                            }
                            // An exception thrown by onCollectionData is caught by HttpPostAsync
                            // and passed to this callback's onError.
                            mCallback.onCollectionData(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        mCallback.onError(e);
                    }
                }, "http://192.168.1.116/box_api/cntv-api/setcollection.php", nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
                // Errors while building the text or starting the thread show only as the false
                // return.
                result = false;
            }

        }

        Log.d(TAG, "start() end");
        return result;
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
            mHttpPost.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "interrupt() end");
    }
}
