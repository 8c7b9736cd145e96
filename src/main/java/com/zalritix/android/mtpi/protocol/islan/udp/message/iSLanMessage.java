/*
 * Builds and checks frames for the iSLan UDP protocol through one reusable iSLanProtocol object.
 * make writes the fixed start flag, version, CRC value and end flag defined here, adds source,
 * destination and body, and returns the bytes. unmake parses bytes into the same object and
 * accepts them only when all four fixed fields match; getSrc, getDest and getBody then read the
 * parsed values. The ip and port fields are only held for the caller and take no part in either
 * direction.
 */
package com.zalritix.android.mtpi.protocol.islan.udp.message;

public class iSLanMessage
{
    private static final String TAG = iSLanMessage.class.getSimpleName();

    // start flag
    public static final int START = 0xABCDEFFF;
    // end flag
    public static final int END = 0xFFFEDCBA;
    // version
    public static final int VERSION = 1;
    // crc
    public static final int CRC = 0;

    private String mIp = null;
    private int mPort = -1;

    // protocol
    private iSLanProtocol mProtocol = new iSLanProtocol(
            START, VERSION, CRC,
            0, null, END);

    public iSLanMessage(String ip, int port)
    {
        mIp = ip;
        mPort = port;
    }

    public iSLanMessage()
    {

    }

    public void setIp(String ip)
    {
        mIp = ip;
    }

    public String getIp()
    {
        return mIp;
    }

    public void setPort(int port)
    {
        mPort = port;
    }

    public int getPort()
    {
        return mPort;
    }

    public String getSrc()
    {
        return mProtocol.getSrc();
    }

    public String getDest()
    {
        return mProtocol.getDest();
    }

    public byte[] getBody()
    {
        return mProtocol.getBody();
    }

    public byte[] make(
            String src,
            String dest,
            byte[] body)
    {
        // set start flag
        mProtocol.setStartFlag(START);
        // set version
        mProtocol.setVersion(VERSION);
        // set crc
        mProtocol.setCrc(CRC);

        mProtocol.setSrc(src);
        mProtocol.setDest(dest);
        mProtocol.setBody(body);

        // set end flag
        mProtocol.setEndFlag(END);

        return mProtocol.make();
    }

    public boolean unmake(byte[] datas)
    {
        boolean result = false;
        // The checks run in order and stop at the first mismatch; the parsed src, dest and body
        // stay in the frame even when false is returned, so read them only after a true result.
        if (mProtocol.unmake(datas))
        {
            // check start flag
            if (mProtocol.getStartFlag() != START)
            {
                return result;
            }

            // check version
            if (mProtocol.getVersion() != VERSION)
            {
                return result;
            }

            // check crc
            if (mProtocol.getCrc() != CRC)
            {
                return result;
            }

            // check end flag
            if (mProtocol.getEndFlag() != END)
            {
                return result;
            }

            result = true;
        }

        return result;
    }

}
