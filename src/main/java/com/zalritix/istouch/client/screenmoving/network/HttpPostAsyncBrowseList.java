/*
 * Fetches a browse list by POSTing param to the given url through an HttpPostAsync and parsing the
 * reply as a JSON array of objects. Each object becomes a WatchedData carrying mEpgId, picurl,
 * title, actor and director. The resulting list, or any error, goes to the
 * HttpPostAsyncBrowseListCallback that start() stores in mCallback. interrupt() forwards to the
 * same HttpPostAsync.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.WatchedData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostAsyncBrowseList {

    //Http异步Post方式集合
    private HttpPostAsync mHttpPost = new HttpPostAsync();
    //回调对象
    private HttpPostAsyncBrowseListCallback mCallback = null;

    private final String TAG = HttpPostAsyncBrowseList.class.getSimpleName();

    /**
     * @param
     * @return
     * @TODO: 开始获取数据
     */

    public boolean start(HttpPostAsyncBrowseListCallback callback, String url, List<NameValuePair> param) {
        Log.d(TAG, "start() start");
        boolean result = false;

        // A null callback returns false at once. A null or empty url also returns false and leaves
        // mCallback unchanged.
        if (callback != null) {
            try {

                Log.d(TAG, "url ==" + url);

                if (url != null && url.length() > 0) {

                    mCallback = callback;

                    result = mHttpPost.start(new HttpGetAsyncCallback() {

                        @Override
                        public void onData(String data) {
                            // A null or empty reply produces no callback at all.
                            if (data != null && data.length() > 0) {
                                try {
                                    // A reply of [] yields an empty list passed to
                                    // onBrowseListData, while a reply that is not an array throws
                                    // JSONException and goes to onError.
                                    JSONArray root = new JSONArray(data);
                                    int length = root.length();

                                    List<WatchedData> BrowseList = new ArrayList<WatchedData>();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject obj = root.getJSONObject(i);
                                        WatchedData browseData = new WatchedData();
                                        // getString throws JSONException for a missing key, so a
                                        // single incomplete element abandons the whole list and
                                        // only onError is called. The epg id is read from the key
                                        // mEpgId, unlike the lowercase keys used for the title
                                        // fields.
                                        browseData.mEpgId = obj.getString("mEpgId");
                                        browseData.mTitleData.mPicurl = obj.getString("picurl");
                                        browseData.mTitleData.mTitle = obj.getString("title");
                                        browseData.mTitleData.mActor = obj.getString("actor");
                                        browseData.mTitleData.mDirectors = obj.getString("director");
                                        BrowseList.add(browseData);
                                    }
                                    // mCallback is read when the reply arrives, so a newer start()
                                    // on this object receives an older request's result.
                                    mCallback.onBrowseListData(BrowseList);

                                } catch (JSONException e) {
                                    mCallback.onError(e);
                                } catch (Exception e) {
                                    mCallback.onError(e);
                                }
                            }

                        }

                        @Override
                        public void onError(Exception e) {
                            mCallback.onError(e);
                        }
                    }, url, param);
                }
            } catch (Exception e) {

                e.printStackTrace();
                result = false;

            }

        }

        Log.d(TAG, "start() end");
        return result;
    }

    /**
     * @param
     * @return
     * @TODO: 停止获取数据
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
