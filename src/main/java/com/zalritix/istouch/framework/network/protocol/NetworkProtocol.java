/*
 * Holds one frame's fields and converts them to and from bytes through BytesStream, in the order
 * start, version, crc, number, src, dest, body, end. make writes the current fields. unmake reads
 * a buffer back into the same fields, replacing them in place, so one instance serves both
 * directions and reflects the last call. The integer header fields are stored as int but returned
 * by their getters as long.
 */
package com.zalritix.istouch.framework.network.protocol;

import android.util.Log;

import com.zalritix.istouch.framework.utility.buffer.BytesBuffer;
import com.zalritix.istouch.framework.utility.stream.BytesStream;

import java.nio.BufferUnderflowException;

public class NetworkProtocol {
    protected static final String TAG = "NetworkProtocol";

    protected int mStart = 0;
    protected int mVersion = 0;
    protected int mCrc = 0;
    /**
     * There is no setter or getter for the number; only the full constructor and unmake assign it.
     */
    protected int mNumber = 0;
    protected String mSrc = null;
    protected String mDest = null;
    protected int mEnd = 0;
    protected byte[] mBody = null;
  
    public NetworkProtocol(final int st, final int ver, final int crc, final int num,
                           final byte[] body, final int end) {
        Log.d(TAG, "NetworkProtocol() start");
        mStart = st;
        mVersion = ver;
        mCrc = crc;
        mNumber = num;
        mBody = body;
        mEnd = end;
        Log.d(TAG, "NetworkProtocol() end");
    }

    public NetworkProtocol() {
        Log.d(TAG, "NetworkProtocol() start");
        Log.d(TAG, "NetworkProtocol() end");
    }

    // struct
    // [start][version][crc][number][src][dest][body][end]
    public byte[] make() {
        Log.d(TAG, "make() start");

        byte[] buffer = null;
        BytesStream stream = new BytesStream();
        stream.writeInt(mStart);
        stream.writeInt(mVersion);
        stream.writeInt(mCrc);
        stream.writeInt(mNumber);
        stream.writeString(mSrc);
        stream.writeString(mDest);
        // A null body is written as a single int 0 where the body would go; unmake reads that
        // position with readBytes, so the two encodings must agree for a frame without a body to
        // round-trip.
        if (null != mBody) {
            stream.writeBytes(mBody);
        } else {
            stream.writeInt(0);
        }
        stream.writeInt(mEnd);
        // If the stream yields no buffer, make returns null rather than an empty array.
        BytesBuffer sbuffer = stream.getBuffer();
        if (null != sbuffer) {
            buffer = sbuffer.getBuffer();
        }
        Log.d(TAG, "make() end");
        return buffer;
    }
    /**
     * Only BufferUnderflowException is caught, giving false, and any fields read before the
     * underflow are already replaced; other exceptions from BytesBuffer or BytesStream reach the
     * caller.
     */
    public boolean unmake(final byte[] buffer) {
        Log.d(TAG, "unmake() start");
        boolean result = false;
        try {
            BytesBuffer sbuffer = new BytesBuffer();
            BytesStream stream = new BytesStream();
            sbuffer.setBuffer(buffer);
            stream.setBuffer(sbuffer);
            mStart = stream.readInt();
            mVersion = stream.readInt();
            mCrc = stream.readInt();
            mNumber = stream.readInt();
            mSrc = stream.readString();
            mDest = stream.readString();
            mBody = stream.readBytes();
            // No field is validated here and bytes after the end flag are not examined; checking
            // the flag values is left to the caller, as ISTouchNetworkMessage.unmake does.
            mEnd = stream.readInt();
            result = true;
        } catch(BufferUnderflowException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "unmake() end");
        return result;
    }

    public void setStartFlag(final int st) {
        Log.d(TAG, "setStartFlag() start");
        mStart = st;
        Log.d(TAG, "setStartFlag() end");
    }
    public void setVersion(final int ver) {
        Log.d(TAG, "setVersion() start");
        mVersion = ver;
        Log.d(TAG, "setVersion() end");
    }
    public void setCrc(final int crc) {
        Log.d(TAG, "setCrc() start");
        mCrc = crc;
        Log.d(TAG, "setCrc() end");
    }
    public void setSrc(final String src) {
        Log.d(TAG, "setSrc() start");
        mSrc = src;
        Log.d(TAG, "setSrc() end");
    }
    public void setDest(final String dest) {
        Log.d(TAG, "setDest() start");
        mDest = dest;
        Log.d(TAG, "setDest() end");
    }
    public void setBody(final byte[] body) {
        Log.d(TAG, "setBody() start");
        mBody = body;
        Log.d(TAG, "setBody() end");
    }
    public void setEndFlag(final int end) {
        Log.d(TAG, "setEndFlag() start");
        mEnd = end;
        Log.d(TAG, "setEndFlag() end");
    }

    /**
     * The int is widened to long with sign extension, so a negative stored flag comes back as a
     * negative long.
     */
    public long getStartFlag() {
        Log.d(TAG, "getStartFlag() start");
        Log.d(TAG, "getStartFlag() end");
        return mStart;
    }
    public long getVersion() {
        Log.d(TAG, "getVersion() start");
        Log.d(TAG, "getVersion() end");
        return mVersion;
    }
    public long getCrc() {
        Log.d(TAG, "getCrc() start");
        Log.d(TAG, "getCrc() end");
        return mCrc;
    }
    public String getSrc() {
        Log.d(TAG, "getSrc() start");
        Log.d(TAG, "getSrc() end");
        return mSrc;
    }
    public String getDest() {
        Log.d(TAG, "getDest() start");
        Log.d(TAG, "getDest() end");
        return mDest;
    }
    public byte[] getBody() {
        Log.d(TAG, "getBody() start");
        Log.d(TAG, "getBody() end");
        return mBody;
    }
    public long getEndFlag() {
        Log.d(TAG, "getEndFlag() start");
        Log.d(TAG, "getEndFlag() end");
        return mEnd;
    }
}
