/*
 * Reads and writes string, boolean and int values in the app's default SharedPreferences, using
 * the Context given at construction. Every call looks up the preferences again. A null key or null
 * context makes a getter return its default (null, false or -1) and makes a setter return false
 * without touching storage. Each setter writes one key and commits synchronously, returning
 * whether the values were written to persistent storage.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * 配置类文件处理
 * 
 */
public class BasePreferences {
	/** 日志TAG */
	private static final String TAG = "BasePreferences";

	/** 上下文 */
	private Context mContext = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 */
	public BasePreferences(Context context) {
		Log.d(TAG, "BasePreferences() start");
		mContext = context;
		Log.d(TAG, "BasePreferences() end");
	}

	/**
	 * 获取配置类
	 * 
	 * @return 配置类
	 */
	private SharedPreferences _getPreferences() {
		Log.d(TAG, "_getPreferences() start");
		SharedPreferences result = null;

		// Without a context the preferences object is null, and every caller treats that as
		// nothing stored.
		if (mContext != null) {
			result = PreferenceManager.getDefaultSharedPreferences(mContext);
		}

		Log.d(TAG, "_getPreferences() end");
		return result;
	}

	/**
	 * 获取处理器
	 * 
	 * @return 处理器
	 */
	private SharedPreferences.Editor _getEditor() {
		Log.d(TAG, "_getEditor() start");
		SharedPreferences.Editor result = null;
		SharedPreferences prefs = _getPreferences();

		if (prefs != null) {
			result = prefs.edit();
		}

		Log.d(TAG, "_getEditor() end");
		return result;
	}

	/**
	 * 获取字符串数据
	 * 
	 * @param key
	 *            键
	 * @return 字符串数据
	 */
	public String getStringData(String key) {
		Log.d(TAG, "getStringData() start");
		String result = null;

		if (key != null) {
			SharedPreferences prefs = _getPreferences();
			if (prefs != null) {
				// If the key holds a value of another type, SharedPreferences throws
				// ClassCastException, which is not caught here.
				result = prefs.getString(key, null);
			}
		}

		Log.d(TAG, "getStringData() end");
		return result;
	}

	/**
	 * 设置字符串数据
	 * 
	 * @param key
	 *            键
	 * @param data
	 *            值
	 * @return 保存结果，true 为成功
	 */
	public boolean setStringData(String key, String data) {
		Log.d(TAG, "setStringData() start");
		boolean result = false;

		// A null data value is refused rather than stored, so a string key cannot be cleared
		// through this method.
		if ((key != null) && (data != null)) {
			SharedPreferences.Editor edit = _getEditor();
			if (edit != null) {
				edit.putString(key, data);
				// commit writes synchronously and returns whether it succeeded, and that becomes
				// this method's result.
				result = edit.commit();
			}
		}

		Log.d(TAG, "setStringData() end");
		return result;
	}

	/**
	 * 获取布尔型数据
	 * 
	 * @param key
	 *            键
	 * @return 布尔型数据
	 */
	public boolean getBooleanData(String key) {
		Log.d(TAG, "getBooleanData() start");
		boolean result = false;

		if (key != null) {
			SharedPreferences prefs = _getPreferences();
			if (prefs != null) {
				// A missing key reads as false, the same as a stored false.
				result = prefs.getBoolean(key, false);
			}
		}

		Log.d(TAG, "getBooleanData() end");
		return result;
	}

	/**
	 * 设置布尔型数据
	 * 
	 * @param key
	 *            键
	 * @param data
	 *            值
	 * @return 保存结果，true 为成功
	 */
	public boolean setBooleanData(String key, boolean data) {
		Log.d(TAG, "setBooleanData() start");
		boolean result = false;

		if (key != null) {
			SharedPreferences.Editor edit = _getEditor();
			if (edit != null) {
				edit.putBoolean(key, data);
				result = edit.commit();
			}
		}

		Log.d(TAG, "setBooleanData() end");
		return result;
	}

	/**
	 * 获取整型数据
	 * 
	 * @param key
	 *            键
	 * @return 整型数据
	 */
	public int getIntData(String key) {
		Log.d(TAG, "getIntData() start");
		int result = -1;

		if (key != null) {
			SharedPreferences prefs = _getPreferences();
			if (prefs != null) {
				// -1 is both the default for a missing key and a value that can be stored. After
				// setIntData(key, -1), getIntData(key) returns -1 exactly as if the key had never
				// been set.
				result = prefs.getInt(key, -1);
			}
		}

		Log.d(TAG, "getIntData() end");
		return result;
	}

	/**
	 * 设置整型数据
	 * 
	 * @param key
	 *            键
	 * @param data
	 *            值
	 * @return 保存结果，true 为成功
	 */
	public boolean setIntData(String key, int data) {
		Log.d(TAG, "setIntData() start");
		boolean result = false;

		if (key != null) {
			SharedPreferences.Editor edit = _getEditor();
			if (edit != null) {
				edit.putInt(key, data);
				result = edit.commit();
			}
		}

		Log.d(TAG, "setIntData() end");
		return result;
	}
}
