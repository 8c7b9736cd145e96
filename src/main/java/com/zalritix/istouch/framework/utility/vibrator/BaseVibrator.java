/*
 * Fetches the system vibrator service once from a Context and runs a vibration for a given number
 * of milliseconds, and only logs an error when no service was obtained.
 */
package com.zalritix.istouch.framework.utility.vibrator;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

/**
 * 震动辅助工具类.
 * 
 */
public class BaseVibrator {

    /**
     * LOG标志
     */
    protected static final String TAG = "BaseVibrator";
    
    /**
     * Vibrator服务对象
     */
    protected Vibrator mVibrator = null;
    
    /**
     * 构造函数
     * @param context ：上下文对象
     */
    public BaseVibrator(Context context){
        Log.d(TAG, "BaseVibrator() start");
        if(null != context){
            // The service is looked up only here; a null context leaves mVibrator null for the
            // object's lifetime.
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); 
        } else {
            Log.e(TAG, "BaseVibrator() context is null");
        }
        Log.d(TAG, "BaseVibrator() start");
    }
    
    /**
     * 震动操作
     * @param time ：时间单位毫秒
     */
    public void vibrator(int time){
        Log.d(TAG, "vibrator() start");
        if(null != mVibrator){
            // The int duration is widened to the long millisecond argument of Vibrator.vibrate.
            mVibrator.vibrate(time);
        } else {
            Log.e(TAG, "BaseVibrator() mVibrator is null");
        }
        Log.d(TAG, "vibrator() end");
    }
}
