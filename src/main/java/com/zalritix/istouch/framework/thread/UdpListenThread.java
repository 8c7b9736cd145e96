/*
 * Listens on a UDP port and hands each received datagram to _haveData on a new one-shot thread, so
 * handling one packet does not hold up the next receive. The listening BaseUdp is created in the
 * constructor and closed in _finish.
 */
package com.zalritix.istouch.framework.thread;

import android.util.Log;

import com.zalritix.istouch.framework.network.socket.udp.BaseUdp;

import java.net.DatagramPacket;

public abstract class UdpListenThread extends BaseThread {
    protected final static String TAG = "UdpListenThread";
    
    protected BaseUdp mSocket = null;
    
    public UdpListenThread(long timeout, int port) {
        super(timeout);

        Log.d(TAG, "UdpListenThread() start");

        if (this.mSocket == null) {
            this.mSocket = new BaseUdp(port);
        }

        Log.d(TAG, "UdpListenThread() end");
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

        if (mSocket != null) {
            mSocket.close();
        }

        Log.d(TAG, "_finish() end");
    }

    /* (non-Javadoc)
     * @see com.zalritix.istouch.framework.thread.BaseThread#_done()
     */
    @Override
    protected void _done() {
        Log.d(TAG, "_done() start");

        /* receive data */
        final DatagramPacket data = mSocket.receive();
        if (getState() == STATE.RUN) {
            if (data != null) {
                // The worker is a BaseThread whose _done handles the captured packet and then
                // calls stop() on itself; data is final so this anonymous class can capture it.
                BaseThread t = new BaseThread(0) {

                    @Override
                    protected void _init() {

                    }

                    @Override
                    protected void _finish() {

                    }

                    @Override
                    protected void _done() {
                        _haveData(data);
                        stop();
                    }

                    @Override
                    protected void _interrupted() {

                    }

                };
                t.start();
            }
        }

        Log.d(TAG, "_done() end");
    }
    
    protected abstract void _haveData(DatagramPacket data);
}
