/*
 * Runs _execute in a loop on its own thread and sleeps a fixed number of milliseconds between
 * rounds. Other threads can pause, resume and stop that loop. startThread has to come first,
 * because it creates the lock object that pauseThread, restartThread and the loop synchronize on,
 * and then starts the thread. mRunFlag decides whether the loop continues at all; mFlag, changed
 * under mPauseLock, decides whether a round waits before running.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.util.Log;

abstract public class CustomThread extends Thread 
{
    private boolean mFlag = false;  // stop the thread work or not
    private Object mPauseLock = null;    // pause the thread
    /**
     * Pause between rounds in milliseconds; a value of 0 or less means no sleep.
     */
    private int mTime = 0;
    private boolean mRunFlag = false;
    private final String TAG = CustomThread.class.getSimpleName();

    public synchronized void startThread(int time)
    {
        Log.d(TAG, "startThread() start");
        this.mRunFlag = true;
        this.mPauseLock = new Object();
        this.mFlag = true;
        this.mTime = time;
        // Thread.start may run only once per object, so a second startThread call throws
        // IllegalThreadStateException.
        super.start();
        Log.d(TAG, "startThread() end");
    }
    
    public synchronized void stopThread()
    {
        Log.d(TAG, "stopThread() start");
        // The loop ends at its next check of mRunFlag, after the current _execute and sleep. A
        // paused loop is woken for it, and runs _execute once more before that check.
        this.mRunFlag = false;
        this.mFlag = false;
        if (this.mPauseLock != null)
        {
            synchronized (this.mPauseLock)
            {
                this.mPauseLock.notifyAll();
            }
        }
        Log.d(TAG, "stopThread() end");
    }

    public synchronized void restartThread()
    {
        Log.d(TAG, "restartThread() start");
        synchronized (this.mPauseLock)
        {
            this.mFlag = true;
            this.mPauseLock.notifyAll();
        }
        Log.d(TAG, "restartThread() end");
    }

    /**
     * Takes effect only at the loop's next check, after the current _execute and sleep. If it is
     * called before startThread, mPauseLock is null and the synchronized block throws
     * NullPointerException.
     */
    public void pauseThread()
    {
        Log.d(TAG, "pauseThread() start");
        synchronized (this.mPauseLock)
        {
            this.mFlag = false;
        }
        Log.d(TAG, "pauseThread() end");
    }

    public void run()
    {
        Log.d(TAG, "run() start");
        try
        {
            Log.d(TAG, "run() mFlag = " + mFlag);
            while (this.mRunFlag)
            {
                //if pause the thread,wait lock
                synchronized (this.mPauseLock)
                {
                    // This is an if, not a loop, so a single notifyAll is enough to let the round
                    // continue. stopThread relies on this to bring a paused loop back to its
                    // mRunFlag check.
                    if(!this.mFlag && this.mRunFlag)
                    {
                        try
                        {
                            this.mPauseLock.wait();
                        }
                        catch(Exception e)
                        {
                            Log.v(TAG, "run() fails");
                        }
                    }
                }
                
                this._execute();
                try
                {
                    if (this.mTime > 0)
                    {
                        Thread.sleep(this.mTime); //sleep
                    }
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        Log.d(TAG, "run() end");
    }
    
    public boolean getFlag()
    {
        Log.d(TAG, "stop() start");
        Log.d(TAG, "stop() end");
        // True once started and not paused or stopped since.
        return this.mFlag;
    }
    
    abstract protected void _execute();
}
