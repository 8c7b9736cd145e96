/*
 * Provides static wrappers over the Umeng analytics and update SDK. Each method logs entry and
 * exit, skips the SDK call when the context is null, and otherwise forwards its arguments
 * unchanged. Together they cover update checks, error reporting, session tracking through the
 * onResume and onPause pair, and custom events.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 集成友盟服务 自动更新 错误反馈 手动统计 自定义事件
 */

public class Umeng {

    private static final String TAG = "Umeng";

    /**
     * A null context is ignored silently, so the caller gets no signal that no update check ran.
     */
    public static void autoUpdate(Context context) {
        Log.d(TAG, "autoUpdate() start");
        do {
            if (null == context) {
                break;
            }
            UmengUpdateAgent.update(context);
        } while (false);
        Log.d(TAG, "autoUpdate() end");
    }

    public static void autoErrorReport(Context context) {
        Log.d(TAG, "autoErrorReport() start");
        do {
            if (null == context) {
                break;
            }
            MobclickAgent.onError(context);
        } while (false);
        Log.d(TAG, "autoErrorReport() end");
    }

    public static void manualErrorReport(Context context, String errorMessage) {
        Log.d(TAG, "manualErrorReport() start");
        do {
            if (null == context) {
                break;
            }
            // The message is passed through as given; only the context is checked for null.
            MobclickAgent.reportError(context, errorMessage);
        } while (false);
        Log.d(TAG, "manualErrorReport() end");
    }

    /**
     * Pair this with onPause from the same screen so the SDK can measure that session.
     */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume() start");
        do {
            if (null == context) {
                break;
            }
            MobclickAgent.onResume(context);
        } while (false);
        Log.d(TAG, "onResume() end");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause() start");
        do {
            if (null == context) {
                break;
            }
            MobclickAgent.onPause(context);
        } while (false);
        Log.d(TAG, "onPause() end");
    }

    public static void customEvent(Context context, String id) {
        Log.d(TAG, "customEvent() start");
        do {
            if (null == context) {
                break;
            }
            // The id names the event and is forwarded without any check.
            MobclickAgent.onEvent(context, id);
        } while (false);
        Log.d(TAG, "customEvent() end");
    }
}
