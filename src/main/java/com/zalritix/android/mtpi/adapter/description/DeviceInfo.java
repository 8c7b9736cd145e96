/*
 * Holds a lighter view of a device than DeviceDescription: a boolean that says whether a password
 * applies instead of the password itself, and no role or screen size. Protocol is a bitmask that
 * the isSupport methods test against ProtocolType constants. The DLNA, AirPlay and WiMo checks
 * write debug log lines on entry and exit, while the iSLan check does not log.
 */
package com.zalritix.android.mtpi.adapter.description;

import android.util.Log;

import com.zalritix.android.mtpi.protocol.ProtocolType;

/**
 * 设备信息类
 */
public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();
    private String localHost = null;
    private String mName = null;
    /**
     * Only records whether a password is involved; the password text is not kept here.
     */
    private boolean mPasswordFlag = false;
    private String mIp = null;
    private String mDeviceID = null;
    /**
     * Bitmask of ProtocolType flags; with 0, every isSupport method returns false.
     */
    private int mProtocol = 0;
    private int mCapabilities = 0;
    /**
     * Opaque value kept for callers; nothing in this class reads it.
     */
    private Object mExt = null;
    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return this.mName;
    }

    public void setPasswordFlag(boolean passwordFlag) {
        this.mPasswordFlag = passwordFlag;
    }

    public boolean getPasswordFlag() {
        return this.mPasswordFlag;
    }

    public void setIp(String ip) {
        this.mIp = ip;
    }

    public String getIp() {
        return this.mIp;
    }

    public void setDeviceID(String id) {
        this.mDeviceID = id;
    }

    public String getDeviceID() {
        return this.mDeviceID;
    }

    public void setProtocol(int protocol) {
        this.mProtocol = protocol;
    }

    public int getProtocol() {
        return this.mProtocol;
    }

    public void setCapabilities(int capabilities) {
        this.mCapabilities = capabilities;
    }

    public int getCapabilities() {
        return this.mCapabilities;
    }

    public void setExt(Object ext) {
        this.mExt = ext;
    }

    public Object getExt() {
        return this.mExt;
    }
    
    public boolean isSupportiSLan() {
        if ((mProtocol & ProtocolType.ISLAN) != 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Result starts false and is set true only when mProtocol and ProtocolType.DLNA have a bit in
     * common; the two methods after it follow the same pattern.
     */
    public boolean isSupportDlna() {
        Log.d(TAG, "isSupportDlna() start");
        boolean result = false;
        if ((mProtocol & ProtocolType.DLNA) != 0) {
            result = true;
        }
        Log.d(TAG, "isSupportDlna() end");
        return result;
    }
    
    public boolean isSupportAirPlay() {
        Log.d(TAG, "isSupportAirPlay() start");
        boolean result = false;
        if ((mProtocol & ProtocolType.AIRPLAY) != 0) {
            result = true;
        }
        Log.d(TAG, "isSupportAirPlay() end");
        return result;
    }
    
    public boolean isSupportWiMo() {
        Log.d(TAG, "isSupportWiMo() start");
        boolean result = false;
        if ((mProtocol & ProtocolType.WIMO) != 0) {
            result = true;
        }
        Log.d(TAG, "isSupportWiMo() end");
        return result;
    }
	public String getLocalHost() {
		return localHost;
	}
	public void setLocalHost(String localHost) {
		this.localHost = localHost;
	}

}
