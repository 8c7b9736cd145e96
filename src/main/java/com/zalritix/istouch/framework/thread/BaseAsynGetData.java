/*
 * Fetches the content at a URL off the UI thread with AsyncTask and passes it through three
 * subclass hooks in order. _onLoadBefore runs on the UI thread before work starts, _doInBackground
 * gets the opened stream on the worker thread, and _onLoadAfter gets the same stream back on the
 * UI thread. The stream is null when the URL is null, malformed or cannot be opened, and the hooks
 * receive it that way; this class never closes it.
 */
package com.zalritix.istouch.framework.thread;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class BaseAsynGetData extends
        AsyncTask<Void, Void, InputStream> {
    protected static final String TAG = "BaseAsynGetData";

    protected String mUrl = null;

    public BaseAsynGetData(String url) {
        Log.d(TAG, "BaseAsynGetData() start");

        this.mUrl = url;

        Log.d(TAG, "BaseAsynGetData() end");
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected InputStream doInBackground(Void... params) {
        Log.d(TAG, "doInBackground() start");

        InputStream stream = null;
        // Any exception from opening or from _doInBackground is printed and swallowed, so
        // onPostExecute still runs, with the stream if it was opened and null otherwise.
        try {
            stream = _loadData(mUrl);
            _doInBackground(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Log.d(TAG, "doInBackground() end");

        return stream;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(InputStream result) {
        super.onPostExecute(result);

        Log.d(TAG, "onPostExecute() start");

        _onLoadAfter(result);

        Log.d(TAG, "onPostExecute() end");
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Log.d(TAG, "onPreExecute() start");

        _onLoadBefore();

        Log.d(TAG, "onPreExecute() end");
    }

    /*
     * opens a stream on the given url, null on failure
     */
    protected InputStream _loadData(String url) {
        // u.openStream() connects and reads over the network, which is why it is only called from
        // doInBackground here.
        Log.d(TAG, "_loadData() start");

        InputStream stream = null;

        try {
            if (url != null) {
                URL u = new URL(url);
                if (u != null) {
                    stream = u.openStream();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "_loadData() end");

        return stream;
    }

    abstract protected void _onLoadBefore();

    abstract protected void _doInBackground(InputStream stream);

    abstract protected void _onLoadAfter(InputStream result);
}
