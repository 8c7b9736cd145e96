/*
 * Receives a notification each time Accelerometer detects a shake.
 */
package com.zalritix.istouch.framework.sensor;

public interface AccelerometerCallback 
{
    public void onShake();
}
