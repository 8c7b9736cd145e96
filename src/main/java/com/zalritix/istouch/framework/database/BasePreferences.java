/*
 * Reads and writes entries in the application's default SharedPreferences through the Context
 * given at construction. Each getter fetches the preferences fresh and returns a fixed default
 * when the key is null, the context is null or the entry is missing. Each setter, and removeData,
 * opens a new Editor, applies one change and commits it synchronously, returning commit's result.
 * Every instance resolves the same default preferences, so separate instances built from one
 * application share their data.
 */
package com.zalritix.istouch.framework.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Map;

/**
 *
 * 这是一个基础的Preferences类，用于添加、删除、获取Preferences的数据。
 *
 */
public class BasePreferences {

    /** Log tag. */
    private static final String TAG = "BasePreferences";

// -------------------------------------------------------------------

    /** Context */
    private Context mContext = null;

// -------------------------------------------------------------------

    /**
     * Constructor.
     */
    public BasePreferences(Context context) {
        Log.d(TAG, "BasePreferences() start");

        // The context is stored as given. A null context is not rejected here, but it makes every
        // later call return its default value or false.
        mContext = context;

        Log.d(TAG, "BasePreferences() end");
    }

// -------------------------------------------------------------------

    /**
     *
     * 获取 Preferences指针
     *
     */
    private SharedPreferences _getPreferences() {
        Log.d(TAG, "_getPreferences() start");

        SharedPreferences result = null;

        if (null != mContext) {
            // getDefaultSharedPreferences selects the app-wide default file, so keys written
            // through any instance share one namespace.
            result = PreferenceManager.getDefaultSharedPreferences(mContext);
        }

        Log.d(TAG, "_getPreferences() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 获取 Editor指针
     *
     */
    private Editor _getEditor() {
        Log.d(TAG, "_getEditor() start");

        Editor result = null;

        SharedPreferences preferences = _getPreferences();
        if (null != preferences) {
            // Each call returns a new Editor, so a change is saved only by committing the same
            // editor that received it.
            result = preferences.edit();
        }

        Log.d(TAG, "_getEditor() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 获取全部 Preferences信息
     *
     */
    public Map<String, ?> getAllData() {
        Log.d(TAG, "getAllData() start");

        Map<String, ?> result = null;

        SharedPreferences preferences = _getPreferences();
        if (null != preferences) {
            // getAll returns every stored key with its typed value; the result is null only when
            // the context is null.
            result = preferences.getAll();
        }

        Log.d(TAG, "getAllData() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 删除指定 key 的 Preferences信息
     *
     */
    public boolean removeData(String key) {
        Log.d(TAG, "removeData() start");

        boolean result = false;

        if (null != key) {
            Editor editor = _getEditor();

            if (null != editor) {
                editor.remove(key);
                // commit writes synchronously and returns true on success. Removing a key that was
                // never stored still commits.
                result = editor.commit();
            }
        }

        Log.d(TAG, "removeData() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 获取Preference中String的值
     *
     */
    public String getStringData(String key) {
        Log.d(TAG, "getStringData() start");

        String result = null;

        if (null != key) {
            SharedPreferences preferences = _getPreferences();
            if (null != preferences) {

                // A missing key yields null, the same result as a null key or a null context.
                result = preferences.getString(key, null);
            }
        }

        Log.d(TAG, "getStringData() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 添加Preference中String的值
     *
     */
    public boolean setStringData(String key, String data) {
        Log.d(TAG, "setStringData() start");

        boolean result = false;

        // Null data is refused with false rather than stored, so removeData is how this class
        // clears a string.
        if (null != key && null != data) {
            Editor editor = _getEditor();

            if (null != editor) {
                editor.putString(key, data);
                result = editor.commit();
            }
        }

        Log.d(TAG, "setStringData() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 获取Preference中boolean的值
     *
     */
    public boolean getBooleanData(String key) {
        Log.d(TAG, "getBooleanData() start");

        boolean result = false;

        if (null != key) {
            SharedPreferences preferences = _getPreferences();
            if (null != preferences) {

                // Because the default is false, a missing entry cannot be told apart from a stored
                // false.
                result = preferences.getBoolean(key, false);
            }
        }

        Log.d(TAG, "getBooleanData() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 添加Preference中boolean的值
     *
     */
    public boolean setBooleanData(String key, boolean data) {
        Log.d(TAG, "setBooleanData() start");

        boolean result = false;

        if (null != key) {
            Editor editor = _getEditor();

            if (null != editor) {
                editor.putBoolean(key, data);
                result = editor.commit();
            }
        }

        Log.d(TAG, "setBooleanData() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 获取Preference中Int的值
     *
     */
    public int getIntData(String key) {
        Log.d(TAG, "getIntData() start");

        int result = -1;

        if (null != key) {
            SharedPreferences preferences = _getPreferences();
            if (null != preferences) {

                // With a default of -1, a missing entry, a null key and a stored -1 all return the
                // same value. An entry of another type under this key makes getInt throw
                // ClassCastException.
                result = preferences.getInt(key, -1);
            }
        }

        Log.d(TAG, "getIntData() end");
        return result;
    }

// -------------------------------------------------------------------

    /**
     *
     * 添加Preference中Int的值
     *
     */
    public boolean setIntData(String key, int data) {
        Log.d(TAG, "setIntData() start");

        boolean result = false;

        if (null != key) {
            Editor editor = _getEditor();

            if (null != editor) {
                // The int is written and committed at once; the return value is commit's success
                // flag.
                editor.putInt(key, data);
                result = editor.commit();
            }
        }

        Log.d(TAG, "setIntData() end");
        return result;
    }
}
