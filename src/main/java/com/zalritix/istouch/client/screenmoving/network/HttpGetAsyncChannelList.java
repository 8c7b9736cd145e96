/*
 * Fetches the channel list from a fixed EPG endpoint through HttpGetAsync, parses the JSON array
 * on the worker thread and reports usable channels to a HttpGetAsyncChannelListCallback. The inner
 * callback reads the shared mCallback field. As a result, a later start redirects the results of
 * an earlier request to the newer callback. interrupt forwards to the underlying request thread.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncChannelList {
    /**http数据*/
    private HttpGetAsync mHttpGet = new HttpGetAsync();
    /**回调*/   
    private HttpGetAsyncChannelListCallback mCallback = null;  

    private final String TAG = HttpGetAsyncChannelList.class.getSimpleName();

    public HttpGetAsyncChannelList() {	
	Log.d(TAG, "HttpGetAsyncChannelList() start");

	Log.d(TAG, "HttpGetAsyncChannelList() end");
    }

    /**
     * 开始Http数据获取
     * @param callback       回调接口
     * @return               是否开始
     */
    public boolean start(final HttpGetAsyncChannelListCallback callback) {
	Log.d(TAG, "start() start");

	boolean result = false;

	// A null callback makes start return false without sending any request.
	if (callback != null) {

	    try {
		String url = "http://epg.example:8080/epg/getChannels.shtml?templateId=" + ConstantValues.LIVE_EPG_ID + "&sortorder=desc";

		Log.d(TAG, "url ==" + url);

		if(url != null && url.length() > 0) {

		    mCallback = callback;

		    // Passes a null parameter map, so Http.get uses the url exactly as built above.
		    result = mHttpGet.start(new HttpGetAsyncCallback() {

			@Override
			public void onData(String data) {
			    // A null or empty body triggers no callback at all, neither data nor error.
			    if (data != null && data.length() > 0) {
				try {
				    Log.d(TAG, "ny data = " + data);
				    JSONArray root = new JSONArray(data);

				    int length = root.length();
				    List<ChannelData> channelList = new ArrayList<ChannelData>();
				    for (int i = 0; i < length; i++) {
				        ChannelData channelData = new ChannelData();
				        // getInt and getString throw when a key is missing or has the wrong type.
				        // One malformed entry therefore drops the whole list, and the failure is
				        // reported through onError.
				        JSONObject obj = root.getJSONObject(i);
				        channelData.mChannelID = obj.getInt("no");
				        channelData.mChannelName = obj.getString("channelName");
				        channelData.mChannelLogo = obj.getString("logo");
				        channelData.mChannelUUID = obj.getString("uuid");
				        channelData.mChannelUrlID = obj.getString("urlid");
				        channelData.mChannelUsable = obj.getInt("usable");

				        // Only entries with usable equal to 1 are kept. For example, usable values
				        // 1, 0, 1 yield a list of two channels.
				        if (channelData.mChannelUsable == 1) {
				            channelList.add(channelData);
				        }
				    }
				    mCallback.onChannelListData(channelList);
				} catch (JSONException e) {
				    mCallback.onError(e);
				}catch (Exception e) {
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

    public static class ChannelData{

	/**
	 * Every field is assigned from JSON before an instance is added to the list. So these -1 and
	 * null defaults show only on objects built outside that loop.
	 */
	public int mChannelID = -1;
	public String mChannelName = null;
	public String mChannelLogo = null;
	public String mChannelUUID = null;
	public String mChannelUrlID = null;
	public int mChannelUsable = -1;

    }
}
