/*
 * Performs one form-style POST of a NameValuePair list per start() on a new CustomThread. Its
 * _execute() calls Http.post, hands the reply to onData or any exception to onError, then calls
 * stopThread() so the loop in run() ends after one pass. interrupt() targets the thread from the
 * latest start().
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;

public class HttpPostAsync {

    private CustomThread mHttpGetThread = null;
    private HttpGetAsyncCallback mCallback = null;

    private final String TAG = HttpPostAsync.class.getSimpleName();

    /**
     * @param
     * @return
     * @TODO: 构造函数
     */
    public HttpPostAsync() {
        Log.d(TAG, "HttpPostAsync() start");
        Log.d(TAG, "HttpPostAsync() end");
    }


    public boolean start(final HttpGetAsyncCallback callback, final String url, final List<NameValuePair> param) {
        Log.d(TAG, "start() start");
        boolean result = false;

        // A null callback or a null or empty url returns false without starting a thread; param
        // goes to Http.post unchecked.
        if (callback != null && url != null && url.length() > 0) {

            mHttpGetThread = new CustomThread() {

                @Override
                protected void _execute() {

                    String data = null;

                    // onData runs inside this try, so an exception thrown by the caller's onData
                    // is routed to its own onError. For example, a failed Integer.valueOf in
                    // HttpPostBatchWatched reaches onError this way.
                    try {
                        data = Http.post(url, param);
                        callback.onData(data);
                    } catch (Exception e) {
                        callback.onError(e);
                    }

                    // Clearing mFlag here limits each thread to a single post.
                    this.stopThread();

                }
            };

            // Only kept here; each _execute() reports to the callback of its own start().
            mCallback = callback;

            mHttpGetThread.startThread(0);

            result = true;

        } else {
            Log.e(TAG, "start(): callback or url is null!");
        }

        Log.d(TAG, "start() end");
        return result;
    }

    /**
     * @param
     * @return
     * @TODO: 停止线程
     */
    public void interrupt() {

        Log.d(TAG, "interrupt() start");
        if (mHttpGetThread != null) {
            // Interrupting does not clear mFlag; it reaches only calls on that thread that block
            // on or check interruption.
            if (!mHttpGetThread.isInterrupted()) {
                mHttpGetThread.interrupt();
            } else {
                Log.e(TAG, "interrupt(): mHttpGetThread is interrupted!");
            }
        } else {
            Log.e(TAG, "interrupt(): mHttpGetThread is null!");
        }
        Log.d(TAG, "interrupt() end");
    }

    private abstract class CustomThread extends Thread {

        private boolean mFlag = false;
        private int mTime = 0;
        private final String TAG = CustomThread.class.getSimpleName();

        /**
         * Holding this thread's lock while calling super.start() keeps the synchronized run() from
         * entering its loop until mFlag and mTime are set.
         */
        public synchronized void startThread(int time) {
            Log.d(TAG, "startThread() start");
            super.start();
            mFlag = true;
            mTime = time;
            Log.d(TAG, "startThread() end");
        }

        public synchronized void stopThread() {
            Log.d(TAG, "stopThread() start");
            try {
                // Exceptions from Thread.stop() are logged and ignored; setting mFlag to false is
                // what ends the loop.
                super.stop();
            } catch (Exception e) {
                Log.d(TAG, "stopThread() error ", e);
            }
            mFlag = false;
            Log.d(TAG, "stopThread() end");
        }

        protected abstract void _execute();

        @Override
        public synchronized void run() {
            Log.d(TAG, "run() start");
            try {
                while (mFlag) {
                    _execute();
                    try {
                        if (mTime > 0) {
                            Thread.sleep(mTime);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d(TAG, "run() end");

        }

    }
}
