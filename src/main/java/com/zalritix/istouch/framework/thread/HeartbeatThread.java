/*
 * Tracks string keys, called ip in the hooks, each with a count of rounds since it was added or
 * reset. Each _done call bumps every count; a key still within mHeartbeatMax gets _heartbeat, and
 * a key past it gets _timeout and is dropped. add and reset set a key's count to 0, so calling
 * reset for a key keeps it from timing out.
 */
package com.zalritix.istouch.framework.thread;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HeartbeatThread extends BaseThread {
    protected static final String TAG = "HeartbeatThread";
    
    protected Map<String, Integer> mHeartbeatCntMap = new HashMap<String, Integer>();
    protected int mHeartbeatMax = 10;
    protected int mHeartbeatInterval = 10 * 1000; /* 10second */
    
    public HeartbeatThread(int max, int interval) {
        super(interval);
        
        Log.d(TAG, "HeartbeatThread() start");
        
        mHeartbeatMax = max;
        
        Log.d(TAG, "HeartbeatThread() end");
    }

    /* (non-Javadoc)
     * @see com.zalritix.istouch.framework.thread.BaseThread#_init()
     */
    @Override
    protected void _init() {
        Log.d(TAG, "_init() start");
        

        Log.d(TAG, "_init() end");
    }

    /* (non-Javadoc)
     * @see com.zalritix.istouch.framework.thread.BaseThread#_finish()
     */
    @Override
    protected void _finish() {
        Log.d(TAG, "_finish() start");

        
        Log.d(TAG, "_finish() end");
    }

    /* (non-Javadoc)
     * @see com.zalritix.istouch.framework.thread.BaseThread#_done()
     */
    @Override
    protected void _done() {
        Log.d(TAG, "_done() start");

        List<String> removeIpList = new ArrayList<String>();
        Set<String> keys = mHeartbeatCntMap.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String k = it.next();
            Integer cnt = mHeartbeatCntMap.get(k);
            cnt++;
            // With max 10 and a key just added at 0, passes one to ten call _heartbeat with counts
            // 1 to 10, and the eleventh pass with no reset between reaches 11 and times the key
            // out.
            if (cnt > mHeartbeatMax) {
                _timeout(k);
                /* remove client */
                removeIpList.add(k);
            } else {
                // Replacing an existing key's value is not a structural change, so it does not
                // disturb the running key-set iterator.
                mHeartbeatCntMap.put(k, cnt);
                _heartbeat(k);
            }
        }

        // Timed-out keys are removed only after the loop, since removing from the map during the
        // iteration would make the iterator throw ConcurrentModificationException.
        for (int i = 0; i < removeIpList.size(); i++) {
            mHeartbeatCntMap.remove(removeIpList.get(i));
        }
        
        Log.d(TAG, "_done() end");
    }

    public void add(String key) {
        Log.d(TAG, "add() start");

        mHeartbeatCntMap.put(key, 0);
        
        Log.d(TAG, "add() end");
    }

    public void remove(String key) {
        Log.d(TAG, "remove() start");

        mHeartbeatCntMap.remove(key);
        
        Log.d(TAG, "remove() end");
    }

    public void reset(String key) {
        Log.d(TAG, "reset() start");

        // Uses put, so resetting a key that is not yet tracked starts tracking it, the same as
        // add.
        mHeartbeatCntMap.put(key, 0);
        
        Log.d(TAG, "reset() end");
    }
    
    abstract protected void _timeout(String ip);
    abstract protected void _heartbeat(String ip);
}
