/*
 * Tracks peers by IP address and, on a fixed interval, counts missed beats for each one, calling a
 * subclass hook to send a heartbeat or report a timeout. Callers add a peer, reset its count
 * whenever it answers and remove it when done, while the run loop raises every count by one per
 * tick. A peer whose count passes the maximum is reported through _timeout and dropped after the
 * pass over all keys. startThread sets the limits and starts the loop, and stopThread ends it.
 */
package com.zalritix.android.mtpi.protocol.islan.udp.socket;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class HeartbeatThread extends Thread
{
    protected static final String TAG = "HeartbeatThread";
    private boolean mFlag = false;

    // add, remove and reset come from other threads while run() iterates
    protected Map<String, Integer> mHeartbeatCntMap = new ConcurrentHashMap<String, Integer>();
    /**
     * A peer times out on the first tick where its count exceeds this; these defaults hold until
     * startThread passes others.
     */
    protected int mHeartbeatMax = 5;
    protected int mHeartbeatInterval = 10000;

    public void startThread(int heartbeatMax, int heartbeatInterval)
    {
        Log.d(TAG, "HeartbeatThread() start.");

        mHeartbeatInterval = heartbeatInterval;
        mHeartbeatMax = heartbeatMax;

        mFlag = true;

        // Starts this Thread, so a second startThread call throws IllegalThreadStateException.
        super.start();

        Log.d(TAG, "HeartbeatThread() end.");
    }

    public void stopThread()
    {
        Log.d(TAG, "stopThread() start.");

        // The loop sees this at its next check, which can be up to one interval later because a
        // running sleep is not interrupted.
        mFlag = false;

        Log.d(TAG, "stopThread() end.");
    }

    public void run()
    {
        Log.d(TAG, "run() start");

        try
        {
            while(mFlag)
            {
                List<String> timeoutList = new ArrayList<String>();

                Set<String> keys =  mHeartbeatCntMap.keySet();
                Iterator<String> ips = keys.iterator();
                while(ips.hasNext())
                {
                    String ip = ips.next();
                    Integer cnt = mHeartbeatCntMap.get(ip);
                    if (cnt == null)
                    {
                        // removed by another thread since next()
                        continue;
                    }

                    // Example with max 5: after add or reset the count is 0, ticks one to five
                    // raise it to 5 and send a heartbeat each, and the sixth tick raises it to 6
                    // and times the peer out, so a silent peer lasts between five and six
                    // intervals.
                    cnt++;

                    // if timeout, remove ip from Map
                    if (cnt > mHeartbeatMax)
                    {
                        // _timeout() runs inside the key iteration.
                        _timeout(ip);
                        timeoutList.add(ip);
                    }
                    else
                    {
                        mHeartbeatCntMap.put(ip, cnt);
                        _heartbeat(ip);
                    }
                }

                // Removal waits until the iteration is done.
                for(int i = 0; i < timeoutList.size(); i++)
                {
                    mHeartbeatCntMap.remove(timeoutList.get(i));
                }

                if (mHeartbeatInterval > 0)
                {
                    sleep(mHeartbeatInterval);
                }
            }
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();

            mFlag = false;
        }
        catch(Exception e)
        {
            e.printStackTrace();

            mFlag = false;
        }

        Log.d(TAG, "run() end");
    }


    public void add(String ip)
    {
        Log.d(TAG, "add() start");
        mHeartbeatCntMap.put(ip, 0);
        Log.d(TAG, "add() end");
    }

    public void remove(String ip)
    {
        Log.d(TAG, "remove() start");
        mHeartbeatCntMap.remove(ip);
        Log.d(TAG, "remove() end");
    }
    public List<String> getValue(){
        Log.d(TAG, "remove() start");
        List<String> ipList = new ArrayList<String>();
        // Returns a snapshot of the IPs tracked at the moment of the call.
        Set<String> keys =  mHeartbeatCntMap.keySet();
        Iterator<String> ips = keys.iterator();
        while(ips.hasNext())
        {
            String ip = ips.next();
            ipList.add(ip);
        }
        Log.d(TAG, "remove() end");
        return ipList;
    }
    public void removeAll()
    {
        Log.d(TAG, "removeAll() start");
        mHeartbeatCntMap.clear();
        Log.d(TAG, "removeAll() end");
    }

    public void reset(String ip)
    {
        Log.d(TAG, "reset() start");
        mHeartbeatCntMap.put(ip, 0);
        Log.d(TAG, "reset() end");
    }

    protected abstract void _heartbeat(String ip);

    protected abstract void _timeout(String ip);

}
