/*
 * The state is volatile and read by the worker without locking, while start, stop and setPriority
 * are synchronized. Each start makes a new Thread, and the loop keeps running only while the state
 * is RUN and that thread is still the current one. This way a thread left behind by a stop
 * followed by a start leaves its loop instead of running beside the new one.
 */
package com.zalritix.istouch.framework.thread;

import android.util.Log;

/**
 * A worker that runs _done() every interval (back to back for 0) between _init() and _finish(),
 * until stop(). stop() inside _done() ends it after that pass. start() on a running worker does
 * nothing; after stop() it starts it again.
 */
public abstract class BaseThread {
    protected static final String TAG = "BaseThread";

    public enum STATE {
        INIT, RUN, STOP
    }

    protected long mInterval = 0;
    private volatile STATE mState = STATE.INIT;
    private Thread mThread = null;
    private int mPriority = Thread.NORM_PRIORITY;

    public BaseThread(long interval) {
        mInterval = interval;
    }

    public synchronized void start() {
        Log.d(TAG, "start() start");
        if (mState != STATE.RUN) {
            mState = STATE.RUN;
            // A fresh Thread on each start; an older one still finishing sees that mThread has
            // changed and stops looping.
            mThread = new Thread() {
                @Override
                public void run() {
                    _run(this);
                }
            };
            mThread.setPriority(mPriority);
            mThread.start();
        }
        Log.d(TAG, "start() end");
    }

    public synchronized void stop() {
        Log.d(TAG, "stop() start");
        if (mState == STATE.RUN) {
            mState = STATE.STOP;
            // When stop comes from inside _done, the thread does not interrupt itself; the loop
            // check ends the pass without an InterruptedException.
            if (mThread != Thread.currentThread()) {
                mThread.interrupt();
            }
        }
        Log.d(TAG, "stop() end");
    }

    public synchronized void setPriority(int priority) {
        mPriority = priority;
        // Null before the first start; the priority is kept and applied to the next thread.
        if (mThread != null) {
            mThread.setPriority(priority);
        }
    }

    public STATE getState() {
        return mState;
    }

    private boolean _isCurrent(Thread self) {
        return mState == STATE.RUN && mThread == self;
    }

    private void _run(Thread self) {
        _init();
        try {
            while (_isCurrent(self)) {
                _done();
                // Checked again so that a stop during _done does not sleep a whole interval.
                if (mInterval > 0 && _isCurrent(self)) {
                    Thread.sleep(mInterval);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during the sleep runs _interrupted, and _finish still runs after it.
            _interrupted();
        }
        _finish();
    }

    abstract protected void _init();

    abstract protected void _done();

    abstract protected void _finish();

    abstract protected void _interrupted();
}
