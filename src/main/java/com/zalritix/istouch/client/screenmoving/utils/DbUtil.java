/*
 * Wraps the ChannelHistory and ClassHistory database helpers in static calls. Each call opens a
 * fresh helper with the given Context, runs one query or update, and closes the helper again. No
 * helper is kept between calls, so callers need no setup or teardown. When the context is null or
 * open fails, the list methods return null and the update methods return false, after logging an
 * error.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.database.ChannelHistory;
import com.zalritix.istouch.client.screenmoving.database.ClassHistory;

import java.util.List;

public class DbUtil {
    private static final String TAG = DbUtil.class.getSimpleName();

    /*频道窗口DB
     * 查询频道列表
     */
	public static List<ChannelHistory.ChannelHistoryItem> getDbChannelList(Context c) {
	    Log.d(TAG, "getDbChannelList() start");
	    List<ChannelHistory.ChannelHistoryItem> channelList = null;
	    
	    ChannelHistory channel = new ChannelHistory();
		// The short-circuit check stops open from being called with a null context. close sits
		// only on the success branch, because nothing was opened on the other one.
		if(c != null && channel.open(c)) {
		    channelList = channel.getDataList();
		    channel.close();
		} else {
		    Log.e(TAG, "getDbChannelList(): context or channel.open() failed!");
		}
		
		Log.d(TAG, "getDbChannelList() end");		
		// Null means the database could not be opened; otherwise the value is whatever getDataList
		// returned.
		return channelList;
	}

    /* 添加/更新频道
     */
	public static boolean AddOrUpdateDbChannel(Context c, int channelID, long lastTime) {
	    Log.d(TAG, "AddOrUpdateDbChannel() start");
	    boolean ret = false;
	    
	    ChannelHistory channel = new ChannelHistory();
		if(c != null && channel.open(c)) {
		    // ret carries updateDataItem's own result, so a false return covers both a failed open
		    // and a failed update.
		    ret = channel.updateDataItem(channelID, lastTime);
		    channel.close();
		} else {
		    Log.e(TAG, "AddOrUpdateDbChannel(): context or channel.open() failed!");
		}
		
		Log.d(TAG, "AddOrUpdateDbChannel() end");
		// False whenever the context is null or open failed, since ret keeps its initial value.
		return ret;
	}

	/* 频道查询：根据频道ID
	 */
	public static List<ChannelHistory.ChannelHistoryItem> getDbChannelById(Context c, int channelID) {
	    Log.d(TAG, "getDbChannelById() start");
	    List<ChannelHistory.ChannelHistoryItem> channelList = null;
	    
	    ChannelHistory channel = new ChannelHistory();
		if(c != null && channel.open(c)) {
		    // Same open, query and close sequence as getDbChannelList, but the helper returns only
		    // the rows that match channelID.
		    channelList = channel.getDataListByChannelID(channelID);
		    channel.close();
		} else {
            Log.e(TAG, "getDbChannelById(): context or channel.getDataListByChannelID() failed!");
		}
		
		Log.d(TAG, "getDbChannelById() end");
		return channelList;
	}

	/* 栏目窗口DB
	 * 查询栏目列表
	 */
	public static List<ClassHistory.ClassHistoryItem> getDbColumnList(Context c) {
	    Log.d(TAG, "getDbColumnList() start");
	    List<ClassHistory.ClassHistoryItem> columnList = null;
	    
		ClassHistory classHistory = new ClassHistory();
		// Follows the pattern of getDbChannelList for the class table: null when the context is
		// missing or open fails.
		if(c != null && classHistory.open(c)) {
			columnList = classHistory.getDataList();
			classHistory.close();
		} else {
            Log.e(TAG, "getDbColumnList(): context or classHistory.open() failed!");
		}
		
		Log.d(TAG, "getDbColumnList() end");		
		return columnList;
	}

	/* 添加/更新栏目：
	 * @param classID: 栏目ID
	 * @param channelID: 频道ID
	 * @param beginTime: 开始时间,毫秒值
	 */
	public static boolean AddOrUpdateDbClass(Context c, String classID, int channelID, long beginTime) {	
	    Log.d(TAG, "AddOrUpdateDbClass() start");
	    boolean ret = false;
	    
		ClassHistory classHistory = new ClassHistory();
		// A null or empty classID is rejected before the database is opened, so the method returns
		// false without touching the table.
		if(c != null && classID != null && classID.length() > 0 && classHistory.open(c)) {
			ret = classHistory.updateDataItem(classID, channelID, beginTime);
			classHistory.close();
		} else {
            Log.e(TAG, "AddOrUpdateDbClass(): context or classID or classHistory.updateDataItem() failed!");
		}
		
		Log.d(TAG, "AddOrUpdateDbClass() end");
		return ret;
	}
	
	/**
	 * Returns the ClassHistory rows that match classID. It returns null when the context is null,
	 * classID is null or empty, or open fails; the guard is the same as in AddOrUpdateDbClass.
	 */
	public static List<ClassHistory.ClassHistoryItem> getDbClassById(Context c, String classID) {
	    Log.d(TAG, "getDbClassById() start");
	    List<ClassHistory.ClassHistoryItem> columnList = null;
	    
		ClassHistory classHistory = new ClassHistory();
		if(c != null && classID != null && classID.length() > 0 && classHistory.open(c)) {
			columnList = classHistory.getDataListByClassID(classID);
			classHistory.close();
		} else {
            Log.e(TAG, "getDbClassById(): context or classID or classHistory.getDataListByClassID() failed!");
		}
		
		Log.d(TAG, "getDbClassById() start");		
		return columnList;
	}
}
