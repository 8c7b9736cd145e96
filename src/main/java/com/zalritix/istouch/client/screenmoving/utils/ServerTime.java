/*
 * Estimates the server's clock from the device clock using two values kept in MainApplication: the
 * offset between client and server time, and a startup delay. minusTimeMillis must run once with a
 * server timestamp before the other methods give meaningful results, because each of them
 * subtracts the stored values from a local time.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.application.MainApplication;

import java.text.SimpleDateFormat;

public class ServerTime {
	private static final String TAG = ServerTime.class.getSimpleName();
	
	/**
	 * 该方法是获取客户端时间与服务当前时间之差、以及从应用启动到该方法执行所需要的时间
	 * @param serverTimeMillis 服务器当前时间毫秒数
	 * @param delayTimeMillis 从启动应用到该方法执行所需时间毫秒数
	 */
	public static void minusTimeMillis( long serverTimeMillis, long delayTimeMillis){
		//客户端时间毫秒数
		long currentTimeMillis = System.currentTimeMillis();
		// Positive when the device clock is ahead; for example, client 10,000 and server 9,000
		// give an offset of 1,000.
		long minusTimeMillis = currentTimeMillis - serverTimeMillis;
		MainApplication.setMinusTimeMillis(minusTimeMillis);
		MainApplication.setDelayTimeMillis(delayTimeMillis);
	}
	
	/**
	 * 返回服务器时间
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getServerPlayDate(){
		long serverTimeMillis=getServerPlayTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
		// DateFormat.format accepts the Long as a Number and formats it in the device's default
		// time zone.
		return formatter.format(serverTimeMillis);
	}
	
	/**
	 * 返回服务器当前时间毫秒数
	 * @return milliseconds
	 */
	public static long getServerPlayTimeMillis(){
		Log.d(TAG, "getServerPlayTimeMillis() start");
		long currentTimeMillis = System.currentTimeMillis();
		long minusTimeMillis = MainApplication.getMinusTimeMillis();
		long delayTimeMillis = MainApplication.getDelayTimeMillis();
		
		// Continuing the example with a stored delay of 200, a later client time of 15,000 yields
		// 15,000 - 1,000 - 200 = 13,800.
		long serverPlayTimeMillis = currentTimeMillis - minusTimeMillis -delayTimeMillis;
		Log.d(TAG, "getServerPlayTimeMillis() end");
		return serverPlayTimeMillis;
	}
	
	/** 返回 根据本地时间 获取服务器当前时间
	 * @param time 本地时间
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getServerPlayDateByTime(long time){
		long serverTimeMillis = getServerPlayTimeMillisByTime(time);
		
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
		return formatter.format(serverTimeMillis);
	}
	
	/** 返回 根据本地时间 获取服务器当前时间毫秒数
	 * @param time 本地时间
	 * @return milliseconds
	 */
	public static long getServerPlayTimeMillisByTime(long time){
		long minusTimeMillis = MainApplication.getMinusTimeMillis();
		long delayTimeMillis = MainApplication.getDelayTimeMillis();
		
		return time - minusTimeMillis - delayTimeMillis;
	}
}
