/*
 * Adds a framed message layer over the UDP listener: outgoing payloads are wrapped with source and
 * destination ids by ISTouchNetworkMessage.make and sent through a separate BaseUdp sender, and
 * incoming datagrams are parsed with unmake and delivered to _haveMessage with the sender's
 * address. Two sockets are in play, the inherited listening socket bound to the constructor's port
 * and mUdpSender for sending, and _finish closes both. Sends run on their own short-lived threads,
 * so a true result from sendMessage only means the packet was handed to such a thread.
 */
package com.zalritix.istouch.framework.thread;

import android.util.Log;

import com.zalritix.istouch.framework.network.protocol.ISTouchNetworkMessage;
import com.zalritix.istouch.framework.network.socket.udp.BaseUdp;
import com.zalritix.istouch.framework.utility.stream.BytesStream;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public abstract class ISTouchUdpNetworkThread extends UdpListenThread {
    protected final static String TAG = "ISTouchUdpNetworkThread";
    
    protected BaseUdp mUdpSender = null;

    public ISTouchUdpNetworkThread(long timeout, int port) {
        super(timeout, port);

        Log.d(TAG, "ISTouchUdpNetworkThread() start");

        this.mUdpSender = new BaseUdp();

        Log.d(TAG, "ISTouchUdpNetworkThread() end");
    }

    /*
     * @paramter ip: receive message packet ip; port: receive message packet port;
     * src: send message packet source plugin id; dest: send message packet dest plugin id;
     * stream: send message entity 
     * 
     * @return
     */
    public boolean sendMessage(String ip, int port, String src, String dest, BytesStream stream) {
        Log.d(TAG, "sendMessage() start");

        boolean b = false;
        // A null stream, a null inner buffer or an empty byte array sends nothing and returns
        // false.
        if (stream != null && stream.getBuffer() != null
                && stream.getBuffer().getBuffer() != null
                && stream.getBuffer().getBuffer().length > 0) {
            byte[] data = stream.getBuffer().getBuffer();
            /* make message packet */
            ISTouchNetworkMessage message = new ISTouchNetworkMessage();
            byte[] packet = message.make(src, dest, data);
            
            /* send message packet */
            b = _send(ip, port, packet);
        }

        Log.d(TAG, "sendMessage() end");

        return b;
    }

    protected boolean _send(final String ip, final int port, final byte[] data) {
        Log.d(TAG, "_send() start");

        boolean b = false;
        // Accepts only a non-null ip, a port in 1..65535 and non-null data; for example port 0 or
        // 70000 logs a parameter error and returns false.
        if(ip != null && port > 0 && port <=65535 && data != null) {
            try {
                /* send buffer data to ip:port */
                final DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(ip), port);
                if(packet != null) {
                    /* new thread to send data */
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            // The packet is final so the anonymous thread can capture it; whether
                            // this send succeeds is not reported back to the caller.
                            ISTouchUdpNetworkThread.this.mUdpSender.send(packet);
                        }
                    };
                    t.start();
                    
                    /* return true */
                    b = true;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "_send: paramater error");
        }

        Log.d(TAG, "_send() end");

        return b;
    }
    
    /* (non-Javadoc)
     * @see com.zalritix.istouch.framework.thread.UdpListenThread#_finish()
     */
    @Override
    protected void _finish() {
        // super closes the listening socket first, then the sender is closed.
        super._finish();

        if (mUdpSender != null) {
            mUdpSender.close();
        }
    }
    
    /* (non-Javadoc)
     * @see com.zalritix.istouch.framework.thread.UdpListenThread#_haveData(java.net.DatagramPacket)
     */
    @Override
    protected void _haveData(DatagramPacket data) {
        Log.d(TAG, "_haveData() start");
        
        if(data != null) {
            InetAddress address = data.getAddress();
            if(address != null) {
                ISTouchNetworkMessage message = new ISTouchNetworkMessage();
                // The sender's address and port come from the datagram itself, so _haveMessage
                // gets the ip and port it can answer with sendMessage.
                message.setIp(address.getHostAddress());
                message.setPort(data.getPort());
                // A datagram that unmake rejects is dropped with only an error log.
                if(message.unmake(data.getData()) == true) {
                    /* have message */
                    BytesStream bytes = new BytesStream(message.getBody());
                    _haveMessage(message.getIp(), message.getPort(), message.getSrc(), message.getDest(), bytes);
                } else {
                    Log.e(TAG, "_haveData(): check message failed");
                }
            } else {
                Log.e(TAG, "_haveData(): address is null");
            }
        }
        
        Log.d(TAG, "_haveData() end");
    }
    
    abstract protected void _haveMessage(String ip, int port, String src, String dest, BytesStream stream);
}
