/*
 * Holds the description of one device: name, password, IP address, ID, screen size, an opaque
 * extension object and a local host string, each set and read through plain accessors. The
 * protocol field is a bitmask that the isSupport methods test against ProtocolType constants.
 * Capabilities is a bitmask of DeviceCapabilities flags that this class stores but does not test.
 * Role starts as DeviceRole.ROLE_SERVER until setRole changes it.
 */
package com.zalritix.android.mtpi.adapter.description;

import com.zalritix.android.mtpi.protocol.ProtocolType;

public class DeviceDescription {

    private static final String TAG = DeviceDescription.class.getSimpleName();
    private String mName = null;
    private String mPassword = null;
    private String mIp = null;
    private String mDeviceID = null;
    /**
     * Bitmask of ProtocolType flags; with 0, every isSupport method returns false.
     */
    private int mProtocol = 0;
    /**
     * Bitmask built from DeviceCapabilities flags, stored as given with no check.
     */
    private int mCapabilities = 0;
    private int mRole = DeviceRole.ROLE_SERVER;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Opaque value carried for callers; nothing in this class reads it.
     */
    private Object mExt = null;
    private String localHost = null;

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return this.mName;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getPassword() {
        return this.mPassword;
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

    public void setRole(int role) {
        this.mRole = role;
    }

    public int getRole() {
        return this.mRole;
    }

    public void setScreenWidth(int width) {
        this.mScreenWidth = width;
    }

    public int getScreenWidth() {
        return this.mScreenWidth;
    }

    public void setScreenHeight(int height) {
        this.mScreenHeight = height;
    }

    public int getScreenHeight() {
        return this.mScreenHeight;
    }

    public void setExt(Object ext) {
        this.mExt = ext;
    }

    public Object getExt() {
        return this.mExt;
    }
    
    /**
     * True when mProtocol shares any bit with ProtocolType.ISLAN; the three checks below use the
     * same test for their own flag.
     */
    public boolean isSupportiSLan() {
        if ((mProtocol & ProtocolType.ISLAN) != 0) {
            return true;
        } else {
            return false;
        }
    }
    
    public boolean isSupportDlna() {
        if ((mProtocol & ProtocolType.DLNA) != 0) {
            return true;
        }else {
            return false;
        }
    }
    
    public boolean isSupportAirPlay() {
        if ((mProtocol & ProtocolType.AIRPLAY) != 0) {
            return true;
        }else {
            return false;
        }
    }
    
    public boolean isSupportWiMo() {
        if ((mProtocol & ProtocolType.WIMO) != 0) {
            return true;
        }else {
            return false;
        }
    }
    
    public String getLocalHost() {
        return localHost;
    }

    public void setLocalHost(String localHost) {
        this.localHost = localHost;
    }



}
