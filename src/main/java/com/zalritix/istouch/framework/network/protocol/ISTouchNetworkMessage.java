/*
 * Wraps a NetworkProtocol frame whose start flag, version, CRC and end flag are fixed constants,
 * and stores a peer ip and port as plain fields. make fills that frame with the constants, the
 * addresses and the body, then returns its serialized bytes. unmake parses bytes into the same
 * frame and accepts them only when all four constants match. getSrc, getDest and getBody read from
 * the one shared frame, so they reflect whichever of make or unmake ran last.
 */
package com.zalritix.istouch.framework.network.protocol;

import android.util.Log;

public class ISTouchNetworkMessage {
    protected static final String TAG = "ISTouchNetworkMessage";

    public static final int START = 0xABCDEFFF;
    public static final int END = 0xFFFEDCBA;
    public static final int VERSION = 1;
    public static final int CRC = 0;

    /**
     * Only stored and returned here; neither make nor unmake reads the ip or port.
     */
    protected String mIp = null;
    protected int mPort = -1;
    /**
     * The number field starts at 0 and the body at null, and this one frame is reused by every
     * make and unmake call.
     */
    protected NetworkProtocol mProtocol = 
        new NetworkProtocol(START, VERSION, CRC, 0, null, END);

    public ISTouchNetworkMessage(final String ip, final int port) {
        Log.d(TAG, "ISTouchNetworkMessage() start");
        mIp = ip;
        mPort = port;
        Log.d(TAG, "ISTouchNetworkMessage() end");
    }

    public ISTouchNetworkMessage() {
        Log.d(TAG, "ISTouchNetworkMessage() start");
        Log.d(TAG, "ISTouchNetworkMessage() end");
    }

    public void setIp(final String ip) {
        Log.d(TAG, "setIp() start");
        mIp = ip;
        Log.d(TAG, "setIp() start");
    }
    public String getIp() {
        Log.d(TAG, "getIp() start");
        Log.d(TAG, "getIp() start");
        return mIp;
    }

    public void setPort(final int port) {
        Log.d(TAG, "setPort() start");
        mPort = port;
        Log.d(TAG, "setPort() start");
    }
    public int getPort() {
        Log.d(TAG, "getPort() start");
        Log.d(TAG, "getPort() start");
        return mPort;
    }

    public String getSrc() {
        Log.d(TAG, "getSrc() start");
        Log.d(TAG, "getSrc() end");
        return mProtocol.getSrc();
    }
    public String getDest() {
        Log.d(TAG, "getDest() start");
        Log.d(TAG, "getDest() end");
        return mProtocol.getDest();
    }
    public byte[] getBody() {
        Log.d(TAG, "getBody() start");
        Log.d(TAG, "getBody() end");
        return mProtocol.getBody();
    }

    /**
     * The number field is not set here, so it keeps 0 from construction or whatever the last
     * unmake parsed.
     */
    public byte[] make(final String src, final String dest, final byte[] body) {
        Log.d(TAG, "make() start");
        mProtocol.setStartFlag(START);
        mProtocol.setVersion(VERSION);
        mProtocol.setCrc(CRC);
        mProtocol.setSrc(src);
        mProtocol.setDest(dest);
        mProtocol.setBody(body);
        mProtocol.setEndFlag(END);
        Log.d(TAG, "make() end");
        return mProtocol.make();
    }
    /**
     * The frame's fields stay overwritten even when this returns false, whether parsing failed
     * partway or a constant did not match.
     */
    public boolean unmake(final byte[] buffer) {
        boolean result = false;
        Log.d(TAG, "unmake() start");
        if (mProtocol.unmake(buffer)) {
            // START and END are hex literals above Integer.MAX_VALUE, so they are negative ints;
            // the getters widen the stored int to long by sign extension, and the int constant is
            // widened the same way here, so equal values still compare equal.
            result = ((START == mProtocol.getStartFlag()) && 
                      (VERSION == mProtocol.getVersion()) &&
                      (CRC == mProtocol.getCrc()) && 
                      (END == mProtocol.getEndFlag()));
        }
        Log.d(TAG, "unmake() end");
        return result;
    }
}
