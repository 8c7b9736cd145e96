/*
 * Thin wrapper over one DatagramSocket, bound either to any free local port or to a given port. A
 * construction failure leaves the socket null instead of throwing, and later calls then log. send
 * reports success as a boolean, and receive returns a packet or null, swallowing IOExceptions in
 * both.
 */
package com.zalritix.istouch.framework.network.socket.udp;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class BaseUdp {
    protected static final String TAG = "BaseUdp";
    protected static final int DEF_BUFFER_SIZE = 0x1000;

    protected DatagramSocket mSocket = null;

    public BaseUdp() {
        Log.d(TAG, "BaseUdp() start");
        try {
            mSocket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
            mSocket = null;
        }
        Log.d(TAG, "BaseUdp() end");
    }

    /**
     * If the port cannot be bound, the SocketException is swallowed and the socket stays null;
     * callers only see it later through send returning false.
     */
    public BaseUdp(final int port) {
        Log.d(TAG, "BaseUdp() start");
        try {
            mSocket = new DatagramSocket(port);
        } catch (SocketException e) {
            e.printStackTrace();
            mSocket = null;
        }
        Log.d(TAG, "BaseUdp() end");
    }

    public void close() {
        Log.d(TAG, "close() start");
        if (null != mSocket) {
            if (!mSocket.isClosed()) {
                mSocket.close();
                mSocket = null;
            } else {
                Log.w(TAG, "close(): socket is closed.");
            }
        } else {
            Log.e(TAG, "close(): socket is null.");
        }
        // The socket is nulled on every path, so after close send returns false.
        mSocket = null;
        Log.d(TAG, "close() end");
    }

    /**
     * Sends are serialized by this object's lock. receive does not take it, so a receive waiting
     * for a datagram does not hold up send on the same instance.
     */
    public synchronized boolean send(final DatagramPacket pkt) {
        Log.d(TAG, "send() start");
        boolean result = false;
        if (null != mSocket) {
            try {
                mSocket.send(pkt);
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            Log.e(TAG, "send(): socket is null");
        }
        Log.d(TAG, "send() end");
        return result;
    }

    public DatagramPacket receive() {
        Log.d(TAG, "receive() start");
        DatagramPacket pkt = null;
        // A new 4096-byte buffer is allocated per call, and DatagramSocket.receive truncates any
        // longer datagram to this length.
        final byte[] buffer = new byte[DEF_BUFFER_SIZE];
        pkt = new DatagramPacket(buffer, buffer.length);
        // With no socket, the freshly built packet is returned unfilled, not null; only an
        // IOException produces null.
        if (null != mSocket) {
            try {
                // Blocks until a datagram arrives; closing the socket from another thread makes
                // this throw a SocketException, which is caught and yields null.
                mSocket.receive(pkt);
            } catch (IOException e) {
                e.printStackTrace();
                pkt = null;
            }
        } else {
            Log.e(TAG, "receive(): socket is null");
        }
        Log.d(TAG, "receive() end");
        return pkt;
    }
}
