/*
 * Listens on one UDP port on its own thread and hands each received datagram to a callback.
 * startThread binds the socket, stores the callback and starts the thread; run then receives in a
 * loop, pausing for the given time between receives, until stopThread clears the flag and closes
 * the socket.
 */
package com.zalritix.android.mtpi.protocol.islan.udp.socket;

import android.util.Log;

import java.net.DatagramPacket;

public class UdpListenThread extends Thread
{
    private static final String TAG = UdpListenThread.class.getSimpleName();
    private boolean mFlag = false;
    private long mTime = 0;
    private UdpSocket mSocket = new UdpSocket();
    private UdpListenThreadCallbck mCallback = null;

    public interface UdpListenThreadCallbck
    {
        public void onData(DatagramPacket data);
    }

    public boolean startThread(
            int time,
            int port,
            UdpListenThreadCallbck callback)
    {
        Log.d(TAG, "startThread() start");

        boolean result = false;

        try
        {
            mFlag = true;
            mTime = time;

            result = mSocket.create(port);
            mCallback = callback;
        }
        catch(Exception e)
        {
            e.printStackTrace();

            Log.e(TAG, "mSocket create failed! ");

            mFlag = false;

        }

        Log.d(TAG, "startThread() end");

        // The thread starts even when binding failed; run then finds no socket and exits at once,
        // and the false result tells the caller.
        super.start();

        return result;
    }

    public void stopThread()
    {
        Log.d(TAG, "stopThread() start");

        try
        {
            mFlag = false;
            // A receive in progress then throws and gives null, and the loop ends
            mSocket.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();

            mFlag = false;
        }

        Log.d(TAG, "stopThread() end");
    }

    public void run()
    {
        Log.d(TAG, "run() start");

        mSocket.setReceiveState(false);
        // Replaces the flag set by startThread, so the loop only runs with a bound socket.
        mFlag = !mSocket.isSocketNull();

        try
        {
            while(mFlag)
            {
                DatagramPacket data = mSocket.receive();
                if (data != null)
                {
                    if (mCallback != null)
                    {
                        // A callback failure is logged for that packet and does not end listening.
                        try
                        {
                            mCallback.onData(data);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        Log.e(TAG, "run(): mCallback is null!");
                    }
                }
                else
                {
                    // A null packet comes from a failed receive, such as after stopThread closes
                    // the socket; the loop then sleeps and rechecks the flag.
                    Log.e(TAG, "run(): data is null!");
                }

                if (mTime > 0)
                {
                    sleep(mTime);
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

        Log.d(TAG, "run() end mFlag = " + mFlag);
    }
}
