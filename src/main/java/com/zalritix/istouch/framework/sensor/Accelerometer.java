/*
 * Detects shakes from the default accelerometer and reports them to an AccelerometerCallback. The
 * constructor looks up the sensor; regist installs a listener that examines at most one sample per
 * CHECK_INTERVAL milliseconds and calls onShake when the scaled change in the reading exceeds a
 * threshold; unregist stops the listener and drops the callback. If the constructor found no
 * sensor manager or sensor, regist returns false and registers nothing.
 */
package com.zalritix.istouch.framework.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;
import android.util.Log;

public class Accelerometer 
{
    protected static final String TAG = "Accelerometer"; 
    
    /**
     * Minimum milliseconds between examined samples; events arriving sooner are ignored.
     */
    protected static final int CHECK_INTERVAL = 100;
    
    protected AccelerometerCallback mCallback = null;
    protected SensorManager mSensorManager = null;  
    protected SensorEventListener mListener = null;  
    protected Sensor mSensor = null;
    
    /**
     * Threshold for the scaled change rate computed in onSensorChanged.
     */
    protected float mAccelerated = 0;

    protected long mLastCheckTime = 0;
    /**
     * Reading of the last examined sample, reset to zero by each regist.
     */
    protected float mLastX = 0;
    protected float mLastY = 0;
    protected float mLastZ = 0;

    public Accelerometer(Context context) 
    {  
        Log.d(TAG, "Accelerometer() start");
        
        if (context != null) {
            mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);  
            if (mSensorManager != null) {
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); 
            } 
        } else {
            Log.e(TAG, "Accelerometer(): context is null.");
        }

        Log.d(TAG, "Accelerometer() end");
    }  
    
    /**
     * Calling regist again replaces the threshold and callback and unregisters the previous
     * listener first, so one listener stays registered.
     */
    public boolean regist(final AccelerometerCallback callback, float accelerated)
    {
        Log.d(TAG, "regist() start");
        
        boolean result = false;
        
        if ((mSensorManager != null) && (mSensor != null)) {
            mAccelerated = accelerated;
            mCallback = callback;
            mLastX = 0;
            mLastY = 0;
            mLastZ = 0;

            if (mListener != null) {
                mSensorManager.unregisterListener(mListener);
            }
            mListener = new SensorEventListener() {
                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
      
                @Override
                public void onSensorChanged(SensorEvent event) {
                    long curTime = System.currentTimeMillis(); 
                    long diffTime = curTime - mLastCheckTime; 
                    if (diffTime >= CHECK_INTERVAL) {
                        mLastCheckTime = curTime;
        
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
        
                        float offsetX = x - mLastX;
                        float offsetY = y - mLastY;
                        float offsetZ = z - mLastZ;

                        mLastX = x;
                        mLastY = y;
                        mLastZ = z;

                        // 速度计算
                        float speed = FloatMath.sqrt(offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ) / diffTime * 10000; 
        
                        // Speed is the change vector's length per elapsed millisecond times 10000:
                        // a change of (3, 4, 0) over 100 ms gives 5 / 100 * 10000 = 500. Because
                        // the last reading starts at zero, the first examined sample measures the
                        // whole reading, gravity included.
                        if (speed > mAccelerated) { 
                            if (mCallback != null) {
                                mCallback.onShake();
                            }
                        }
                    }
                } 
            };
            
            result = mSensorManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            // Timing starts after registration, so events in the first CHECK_INTERVAL milliseconds
            // are skipped.
            mLastCheckTime = System.currentTimeMillis(); 
        } else {
            if (mSensorManager == null) {
                Log.e(TAG, "Accelerometer(): mSensorManager is null.");
            }
            if (mSensor == null) {
                Log.e(TAG, "Accelerometer(): mSensor is null.");
            }
        }
        
        Log.d(TAG, "regist() end");
        
        return result;
    }
    
    public void unregist()
    {
        Log.d(TAG, "unregist() start");
        
        if ((mSensorManager != null) && (mListener != null)) {
            mSensorManager.unregisterListener(mListener);
        } else {
            if (mSensorManager == null) {
                Log.e(TAG, "unregist(): mSensorManager is null.");
            }
            if (mSensor == null) {
                Log.e(TAG, "unregist(): mSensor is null.");
            }
        }
        
        // With the callback cleared, an event still delivered to the old listener cannot reach
        // onShake; mListener is kept, so a later regist unregisters it again before replacing it.
        mCallback = null;
        
        Log.d(TAG, "unregist() end");
    }
}
