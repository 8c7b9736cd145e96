/*
 * Sends one collection operation for a CollectionData as an asynchronous GET. start() copies the
 * record's fields into a query map and hands it to an HttpGetAsync with an anonymous callback.
 * That callback turns the reply into an int for the HttpGetSetCollectionCallback kept in
 * mCallback. interrupt() forwards to the same HttpGetAsync, so it acts on whatever request start()
 * last launched.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.CollectionData;

import java.util.HashMap;
import java.util.Map;

public class HttpGetSetCollection {

    //Http异步Get方式集合
    private HttpGetAsync mHttpGet = new HttpGetAsync();
    //回调对象
    private HttpGetSetCollectionCallback mCallback = null;

    private final String TAG = HttpGetSetCollection.class.getSimpleName();

    /**
     * HttpGetSetCollection
     *
     * @TODO: 构造函数
     * @PARAM
     * @RETURN void
     */
    public HttpGetSetCollection() {
        Log.d(TAG, "HttpGetCollection() start");
        Log.d(TAG, "HttpGetCollection() end");
    }

    /**
     * start
     *
     * @TODO: 开始获取数据
     * @PARAM
     * @RETURN boolean
     */

    public boolean start(HttpGetSetCollectionCallback callback, CollectionData data) {
        Log.d(TAG, "start() start");
        boolean result = false;

        // A null callback or null data skips the request, and start() returns false.
        if (callback != null && data != null) {
            try {
                mCallback = callback;

                Map<String, String> map = new HashMap<String, String>();

                map.put("type", data.mType);
                map.put("userid", data.mUserId);
                map.put("opertype", data.mOperType);
                map.put("objectid", data.mObjectId);
                map.put("objectname", data.mObjectName);
                map.put("objectaction", data.mObjectAction);
                map.put("objecttype", data.mObjectType);
                map.put("objectext", data.mObjectText);
                map.put("epgid", data.mEpgId);
                map.put("objecdirector", data.mDirectors);
                map.put("objecactor", data.mActors);

                // The anonymous callback reads the field mCallback only when the reply arrives, so
                // a later start() on this object sends an earlier request's reply to the newer
                // callback.
                result = mHttpGet.start(new HttpGetAsyncCallback() {

                    @Override
                    public void onData(String data) {
                        // A null or empty reply produces no callback at all. Otherwise the text is
                        // parsed as a decimal integer, so a reply of 1 gives onCollectionData(1).
                        if (data != null && data.length() > 0) {
                            mCallback.onCollectionData(Integer.parseInt(data));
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
                // An exception while building the map or starting the request is reported only
                // through the false return, never through the callback.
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
            mHttpGet.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "interrupt() end");
    }
}
