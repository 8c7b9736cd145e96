/*
 * Serializes a frame as start flag, version, CRC, a number, source string, destination string,
 * body and end flag, in that order, through BytesStream, and parses the same order back. make
 * writes the fields set by the constructor and setters; unmake overwrites them from a byte array,
 * so one instance holds whichever frame was written or read last. The getters return the int
 * fields widened to long.
 */
package com.zalritix.android.mtpi.protocol.islan.udp.message;

import com.zalritix.android.mtpi.protocol.islan.udp.data.BytesBuffer;
import com.zalritix.android.mtpi.protocol.islan.udp.data.BytesStream;

import java.nio.BufferUnderflowException;

public class iSLanProtocol
{
    private static final String TAG = iSLanProtocol.class.getSimpleName();

    private int mStart = 0;
    private int mVersion = 0;
    private int mCrc = 0;
    /**
     * Written as the fourth int; no setter changes it, so it keeps the constructor's sum, which is
     * 0 when built by iSLanMessage, or whatever unmake last read.
     */
    private int mNumber = 0;
    private String mSrc = null;
    private String mDest = null;
    private int mEnd = 0;
    private byte[] mBody = null;

    public iSLanProtocol(
            int startFlag,
            int version,
            int crc,
            int sum,
            byte[] body,
            int endFlag)
    {
        mStart = startFlag;
        mVersion = version;
        mCrc = crc;
        mNumber = sum;
        mBody = body;
        mEnd = endFlag;
    }

    public iSLanProtocol()
    {

    }

    public byte[] make()
    {
        // create bytes stream
        BytesStream bs = new BytesStream();

        bs.writeInt(mStart);
        bs.writeInt(mVersion);
        bs.writeInt(mCrc);

        bs.writeInt(mNumber);
        bs.writeString(mSrc);
        bs.writeString(mDest);

        // A null body is written as one zero int in the body's position.
        if (mBody != null)
        {
            bs.writeBytes(mBody);
        }
        else
        {
            bs.writeInt(0);
        }

        bs.writeInt(mEnd);

        BytesBuffer bb = bs.getBuffer();
        // Returns null when the stream holds no buffer.
        return (bb != null) ? bb.getBuffer() : null;
    }

    public boolean unmake(byte[] buffer)
    {
        boolean result = false;

        // Only buffer underflow is caught, meaning the array ended before all eight fields were
        // read; fields read before the failure keep their new values and false is returned. Other
        // exceptions reach the caller.
        try
        {
            BytesBuffer bb = new BytesBuffer();
            BytesStream bs = new BytesStream();
            bb.setBuffer(buffer);
            bs.setBuffer(bb);

            mStart = bs.readInt();
            mVersion = bs.readInt();
            mCrc = bs.readInt();

            mNumber = bs.readInt();
            mSrc = bs.readString();
            mDest = bs.readString();

            mBody = bs.readBytes();
            mEnd = bs.readInt();

            result = true;
        }
        catch (BufferUnderflowException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public void setStartFlag(int startFlag)
    {
        mStart = startFlag;
    }

    public void setVersion(int version)
    {
        mVersion = version;
    }

    public void setCrc(int crc)
    {
        mCrc = crc;
    }

    public void setSrc(String src)
    {
        mSrc = src;
    }

    public void setDest(String dest)
    {
        mDest = dest;
    }

    public void setBody(byte[] body)
    {
        mBody = body;
    }


    public void setEndFlag(int endFlag)
    {
        mEnd = endFlag;
    }

    public long getStartFlag()
    {
        return mStart;
    }

    public long getVersion()
    {
        return mVersion;
    }

    public long getCrc()
    {
        return mCrc;
    }

    public String getSrc()
    {
        return mSrc;
    }

    public String getDest()
    {
        return mDest;
    }

    public byte[] getBody()
    {
        return mBody;
    }

    public long getEndFlag()
    {
        return mEnd;
    }

}
