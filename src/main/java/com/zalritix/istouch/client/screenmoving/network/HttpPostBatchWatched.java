/*
 * Submits several watched records in one POST. start() serializes the WatchedData list, including
 * fields from each record's mTitleData, to JSON array text and sends it as the form field argseen
 * through an HttpPostAsync. The numeric reply goes to an HttpGetSetWatchedCallback, the same
 * callback type HttpGetSetWatched uses. interrupt() forwards to that HttpPostAsync.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.WatchedData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpPostBatchWatched {

    //Http异步Post方式集合
    private HttpPostAsync mHttpPost = new HttpPostAsync();
    //回调对象
    private HttpGetSetWatchedCallback mCallback = null;

    private final String TAG = HttpPostBatchWatched.class.getSimpleName();

    /**
     * HttpPostBatchWatched
     *
     * @TODO: 构造函数
     * @PARAM
     * @RETURN void
     */
    public HttpPostBatchWatched() {
        Log.d(TAG, "HttpPostBatchWatched() start");
        Log.d(TAG, "HttpPostBatchWatched() end");
    }

    /**
     * start
     *
     * @TODO: 开始获取数据
     * @PARAM
     * @RETURN boolean
     */

    public boolean start(HttpGetSetWatchedCallback callback, List<WatchedData> dataList) {
        Log.d(TAG, "start() start");
        boolean result = false;

        // A null callback, a null list or an empty list is logged and returns false without a
        // request.
        if (callback != null && dataList != null && dataList.size() > 0) {
            try {
                mCallback = callback;

                String arg = "[";
                for (int i = 0; i < dataList.size(); i++) {
                    // Each string field goes through String.valueOf and JSONObject.quote, so null
                    // becomes "null" and any quotes or backslashes are escaped.
                    String data = "{\"userid\":" + JSONObject.quote(String.valueOf(dataList.get(i).mUserId)) + ",";
                    data += "\"epgid\":" + JSONObject.quote(String.valueOf(dataList.get(i).mEpgId)) + ",";
                    data += "\"datePoint\":" + JSONObject.quote(String.valueOf(dataList.get(i).mDatePoint)) + ",";
                    data += "\"type\":" + JSONObject.quote(String.valueOf(dataList.get(i).mTitleData.mType)) + ",";
                    data += "\"picurl\":" + JSONObject.quote(String.valueOf(dataList.get(i).mTitleData.mPicurl)) + ",";
                    data += "\"title\":" + JSONObject.quote(String.valueOf(dataList.get(i).mTitleData.mTitle)) + ",";
                    data += "\"director\":" + JSONObject.quote(String.valueOf(dataList.get(i).mTitleData.mDirectors)) + ",";
                    data += "\"actor\":" + JSONObject.quote(String.valueOf(dataList.get(i).mTitleData.mActor)) + ",";
                    // mDetailsId is placed between the quotes directly, without quote(), so its
                    // text appears as is: 42 gives "detailsId":"42".
                    data += "\"detailsId\":\"" + dataList.get(i).mDetailsId + "\"}";

                    if (i == 0) {
                        arg += data;
                    } else {
                        arg += ("," + data);
                    }
                }
                arg += "]";
                Log.d(TAG, "start() arg = " + arg);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("argseen", arg));

                result = mHttpPost.start(new HttpGetAsyncCallback() {

                    @Override
                    public void onData(String data) {
                        Log.d(TAG, "start() onData data = " + data);
                        if (data != null && data.length() > 0) {
                            // A non-numeric reply makes Integer.valueOf throw; HttpPostAsync
                            // catches that, and it reaches onError below.
                            mCallback.onWatchedData(Integer.valueOf(data));
                        } else {
                            // A null or empty reply is reported as 1 rather than dropped, unlike
                            // the other wrappers here.
                            mCallback.onWatchedData(1);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // mCallback is read at reply time, so a later start() on this object takes
                        // over the replies to earlier requests.
                        mCallback.onError(e);
                    }
                }, "http://192.168.1.116/box_api/cntv-api/setSeen.php?", nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
                // Failures while serializing or starting the thread are reported only through the
                // false return.
                result = false;
            }

        } else {
            Log.d(TAG, "start() param is null.");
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
