/*
 * Wraps one DatagramSocket that is either unbound for sending or bound to a fixed port for
 * listening, and turns socket errors into false or null results instead of exceptions. create or
 * create(port) must succeed before send or receive does anything; close releases the socket and
 * sets it to null, after which send returns false. send and receive are synchronized on this
 * object while close is not, so close can run while receive is blocked.
 */
package com.zalritix.android.mtpi.protocol.islan.udp.socket;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UdpSocket
{
    private static final String TAG = UdpSocket.class.getSimpleName();
    private static final int DEF_BUFFER_SIZE = 4096;

    private DatagramSocket mSocket = null;
    private boolean isReceiving;


    public UdpSocket()
    {
        Log.d(TAG, "UdpSocket() start");
        Log.d(TAG, "UdpSocket() end");
    }


    public boolean create()
    {
        Log.d(TAG, "create() start");

        boolean result = false;

        try
        {
            // Binds to a system-chosen port, suited to sending only.
            mSocket = new DatagramSocket();

            result = true;
        }
        catch (SocketException e)
        {
            e.printStackTrace();

            mSocket = null;
            result = false;
        }
        catch(Exception e)
        {
            e.printStackTrace();

            mSocket = null;
            result = false;
        }

        Log.d(TAG, "create() end");

        return result;
    }

    public boolean create(int port)
    {
        Log.d(TAG, "create() start");

        boolean result = false;
        try
        {

            // Created unbound because address reuse takes effect only when set before bind; port 0
            // picks any free port.
            mSocket = new DatagramSocket(null);
            mSocket.setReuseAddress(true);
            mSocket.bind(new InetSocketAddress(port));
            result = true;

        }
        catch (SocketException e)
        {
            e.printStackTrace();

            // A null socket marks failure for isSocketNull and for send and receive.
            mSocket = null;
            result = false;
        }
        catch(Exception e)
        {
            e.printStackTrace();

            mSocket = null;
            result = false;
        }

        Log.d(TAG, "create() end");

        return result;
    }

    public void close()
    {
        Log.d(TAG, "close() start");

        try
        {
            if (mSocket != null)
            {
                if (mSocket.isClosed() == false)
                {
                    mSocket.close();
                    mSocket = null;
                }
                else
                {
                    Log.w(TAG, "close(): socket is closed.");
                }
            }
            else
            {
                Log.e(TAG, "close(): socket is null.");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        mSocket = null;
        Log.d(TAG, "close() end");
    }

    public synchronized boolean send(DatagramPacket data)
    {
        boolean result = false;
        Log.d("udpdebug", "Udp Socket mSocket != null" + (mSocket != null));
        if (mSocket != null)
        {
            try
            {
                mSocket.send(data);

                result = true;
            }
            catch(IOException e)
            {
                e.printStackTrace();

                result = false;
            }
            catch(Exception e)
            {
                e.printStackTrace();

                result = false;
            }
        }
        else
        {
            Log.e(TAG, "send(): socket is null");
        }

        return result;
    }

    public synchronized DatagramPacket receive()
    {

        // Set on each call and cleared only through setReceiveState.
        isReceiving = true;
        // Datagrams longer than 4096 bytes are cut to the buffer size; getLength gives the bytes
        // actually received.
        byte[] buffer = new byte[DEF_BUFFER_SIZE];
        // an empty packet is returned when the socket is not usable
        DatagramPacket data = new DatagramPacket(buffer, buffer.length);

        // A blocking receive holds this object's lock, so send on the same instance waits until a
        // datagram arrives or the socket is closed.
        if ((mSocket != null) && (mSocket.isClosed() == false))
        {
            try
            {
                mSocket.receive(data);
            }
            catch (IOException e)
            {
                e.printStackTrace();

                // Closing the socket from another thread makes the blocked receive throw, which
                // ends here as null.
                data = null;
            }
            catch (Exception e)
            {
                e.printStackTrace();

                data = null;
            }
        }
        else
        {
            Log.e(TAG, "receive(): socket is null");
        }

        return data;
    }

    public boolean getReceiveState()
    {
        return isReceiving;
    }

    public void setReceiveState(boolean state)
    {
        this.isReceiving = state;
    }

    public boolean isSocketNull()
    {
        return (mSocket == null);
    }
}
