package com.zalritix.istouch.client.screenmoving.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.window.inter.ClockInfoInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockInfoUtil {
	
	private static ClockInfoUtil clockInfoUtil = null;
	private ClockInfoUtil(){}
	public static ClockInfoUtil getInstance(){
		if(clockInfoUtil == null){
			clockInfoUtil = new ClockInfoUtil();
		}
		return clockInfoUtil;
	}
	
	private static final String TAG = ClockInfoUtil.class.getSimpleName();
	private ClockInfoInterface clockInfoInterface;
	private long serviceTime;

	/**
	 * Asynchronously asks the server for its clock and stores server time minus local time in
	 * MainApplication. On error, an empty body, unparsable JSON or a reply without serviceTime, the
	 * stored offset is left as it was.
	 */
	public void getServerTime(){
		final long requestTime = System.currentTimeMillis();
		String url = ConstantValues.getInstance().getEUROPEANCUP_CLOCK();
		
		HttpGetAsync getTime = new HttpGetAsync();
		getTime.start(new HttpGetAsyncCallback() {
			
			@Override
			public void onError(Exception error) {
				Log.i(TAG, "onError = " + error);
			}
			
			@Override
			public void onData(String data) {
				if(!TextUtils.isEmpty(data)){
					try {
						JSONObject json = new JSONObject(data);
						if(json != null && json.has("serviceTime")){
							serviceTime = json.optLong("serviceTime");
							final long responseTime = System.currentTimeMillis();
							// midpoint of request and response time approximates the moment the server answered
							final long currentSystemTime = (requestTime + responseTime)/2;
							// Example: sent at 1000, answered at 1200, midpoint 1100; a
							// serviceTime of 5100 stores an offset of 4000.
							MainApplication.setCurrentChaZhi(serviceTime - currentSystemTime);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, url, null);
	}
	
	public void setClockInfoInterface(ClockInfoInterface clockInfoInterface) {
		this.clockInfoInterface = clockInfoInterface;
	}
	
}
