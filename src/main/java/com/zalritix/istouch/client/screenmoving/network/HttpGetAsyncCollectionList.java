/*
 * Downloads a caller-supplied URL through HttpGetAsync and turns its JSON array into
 * CollectionData entries for a HttpGetAsyncCollectionListCallback. Each array element contributes
 * only through its title_data object, whose fields are read leniently with optString and lightly
 * cleaned. Results and errors arrive on the worker thread. They go to whichever callback the
 * latest start stored in mCallback. interrupt forwards to the request thread.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.CollectionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncCollectionList {

    /** http数据 */
    private HttpGetAsync mHttpGet = new HttpGetAsync();
    /** 回调 */
    private HttpGetAsyncCollectionListCallback mCallback = null;

    private final String TAG = HttpGetAsyncCollectionList.class.getSimpleName();

    public HttpGetAsyncCollectionList() {
        Log.d(TAG, "HttpGetAsyncChannelList() start");

        Log.d(TAG, "HttpGetAsyncChannelList() end");
    }

    /**
     * 开始Http数据获取
     * 
     * @param callback
     *            回调接口
     * @return 是否开始
     */
    public boolean start(final HttpGetAsyncCollectionListCallback callback, String url) {
        Log.d(TAG, "start() start");

        boolean result = false;

        // start returns false without a request when the callback is null or the url is null or
        // empty. Otherwise it returns the result of HttpGetAsync.start.
        if (callback != null) {

            try {
                Log.d(TAG, "url ==" + url);

                if (url != null && url.length() > 0) {

                    mCallback = callback;

                    result = mHttpGet.start(new HttpGetAsyncCallback() {

                        @Override
                        public void onData(String data) {
                            // A null or empty body is ignored silently: neither
                            // onCollectionListData nor onError is called.
                            if (data != null && data.length() > 0) {
                                Log.d(TAG, "ny data = " + data);
                                try {
                                    JSONArray root = new JSONArray(data);

                                    int length = root.length();
                                    List<CollectionData> CollectionList = new ArrayList<CollectionData>();
                                    for (int i = 0; i < length; i++) {

                                        // getJSONObject throws if an element is not an object.
                                        // That ends parsing and reports onError instead of a
                                        // partial list.
                                        JSONObject obj = root.getJSONObject(i);
                                        // Elements without title_data are skipped, so the list can
                                        // be shorter than the array, or even empty.
                                        if (obj.has("title_data")) {
                                            JSONObject itemobj = obj.getJSONObject("title_data");
                                            CollectionData collectionData = new CollectionData();
                                            // optString yields an empty string for a missing key,
                                            // so these fields are not left null.
                                            collectionData.mEpgId = itemobj.optString("epgid");
                                            collectionData.mObjectName = itemobj.optString("objectname");
                                            collectionData.mObjectType = itemobj.optString("objecttype");
                                            collectionData.mActors = itemobj.optString("objecactor");
                                            // Normalises the actors text: an empty value and the
                                            // literal "undefined" both become an empty string.
                                            if (TextUtils.isEmpty(collectionData.mActors) || collectionData.mActors.equals("undefined")) {
                                                collectionData.mActors = "";
                                            }
                                            collectionData.mDirectors = itemobj.optString("objecdirector");
                                            collectionData.mObjectText = itemobj.optString("objectext");
                                            collectionData.mObjectId = itemobj.optString("objectid");
                                            collectionData.mUserId = itemobj.optString("boxuserid");

                                            // Keeps only the text before the first '|', so
                                            // "Drama|Extra" becomes "Drama". Text without '|' is
                                            // kept whole. mObjectText cannot be null here because
                                            // optString never returns null.
                                            if (collectionData.mObjectText.contains("|")) {
                                                collectionData.mObjectText = collectionData.mObjectText.substring(0,
                                                        collectionData.mObjectText.indexOf("|"));
                                                Log.d(TAG, "collectionData.mObjectText = " + collectionData.mObjectText);
                                            }
                                            CollectionList.add(collectionData);
                                        }
                                    }
                                    // Called once per response, with the whole list after every
                                    // element has been read.
                                    mCallback.onCollectionListData(CollectionList);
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
                    }, url, null);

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
     * 中断线程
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
