package com.zalritix.android.mtpi.adapter.session;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.protocol.ProtocolType;

import java.util.HashMap;

/**
 * discovery device management class
 * 
 * <p>
 * The DiscoveryManager class provides these services:
 * <li>construct class DiscoveryManager.</li>
 * <li>Add a finded device.</li>
 * <li>Get current device list info.</li>
 * <li>Get a finded device info.</li>
 * <li>Delete a lost device.</li>
 * <li>get device tag.</li>
 * <li>clear discovery cache.</li>
 * </p>
 * 
 */
public class DiscoveryManager {

    // service discovery manager info list
    private HashMap<String, DeviceInfo> mInfoList = new HashMap<String, DeviceInfo>();
    private static final String TAG = DiscoveryManager.class.getSimpleName();

    // Constructor
    public DiscoveryManager() {

        Log.d(TAG, "DiscoveryManager() start");

        Log.d(TAG, "DiscoveryManager() end");
    }

    /**
     * add service discovery device info
     * 
     * @param info device info
     * @return the device tag
     */
    public String addDiscoverer(DeviceInfo info) {

        Log.d(TAG, "addDiscoverer() start");
        String tag = null;

        if (null != info) {
            try {
                tag = this.getTag(info);
                if (null != tag) // tag is exist
                {
                    Log.d(TAG, "addDiscoverer() tag= " + tag + "info = " + info.toString());
                    mInfoList.put(tag, info);
                } else {
                    Log.e(TAG, "addDiscoverer(): tag is null!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                tag = null;
            }
        } else {
            Log.e(TAG, "addDiscoverer(): info is null!");
        }

        Log.d(TAG, "addDiscoverer() end");

        return tag;
    }

    /**
     * get all device info
     * 
     * @return list of device info
     */
    public HashMap<String, DeviceInfo> getCurDiscoverers() {

        Log.d(TAG, "getCurDiscoverers() start");

        Log.d(TAG, "getCurDiscoverers() end");
        return mInfoList;
    }

    /**
     * get a discoverer info
     * 
     * @param tag tag parameter of a device
     * @return device info
     */
    public DeviceInfo getCurDiscoverer(String tag) {

        Log.d(TAG, "getCurDiscoverer() start + tag = " + tag);

        DeviceInfo info = null;

        try {
            info = mInfoList.get(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getCurDiscoverer() end");
        return info;
    }

    /**
     * get device tag
     * 
     * @param info device info
     * @return device tag
     */
    public String getTag(DeviceInfo info) {

        Log.d(TAG, "getTag() start");
        String tag = null;

        if (null != info) {
            int protocol = info.getProtocol();
            switch (protocol) {
                case ProtocolType.ISLAN:
                    tag = info.getName() + "(iSLan:" + info.getIp() + ")" + info.getDeviceID()
                            + "iSLan";
                    break;
                case ProtocolType.DLNA:
                    tag = info.getName() + info.getDeviceID() + "Dlna";
                    break;
                case ProtocolType.AIRPLAY:
                    tag = info.getIp() + "AirPlay";
                    break;
                case ProtocolType.WIMO:
                    tag = info.getIp() + "WiMo";
                    break;
                default:
                    tag = null;
                    Log.e(TAG, "getTag(): protocol unknow!");
                    break;
            }
        } else {
            Log.e(TAG, "getTag(): ip is null!");
        }

        Log.d(TAG, "getTag() start");
        return tag;
    }

    public void clearCurDiscoverer() {

        Log.d(TAG, "clearCurDiscoverer() start");

        Log.d(TAG, "clearCurDiscoverer() end");
        mInfoList.clear();

    }

    /**
     * dete a discoverer
     * 
     * @param tag tag parameter of a device
     * @return device info
     */
    public DeviceInfo delDiscoverer(String tag) {

        Log.d(TAG, "delDiscoverer() start");

        DeviceInfo info = null;

        if ((tag != null) && (tag.length() > 0)) {
            try {
                info = mInfoList.remove(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "delDiscoverer(): tag is null!");
        }

        Log.d(TAG, "delDiscoverer() end");
        return info;
    }

    /**
     * dete a discoverer
     * 
     * @param info device info
     * @return device info
     */
    public DeviceInfo delDiscoverer(DeviceInfo info) {

        Log.d(TAG, "delDiscoverer() start");

        DeviceInfo result = null;

        if (null != info) {
            String tag = getTag(info);
            if (tag != null && tag.length() > 0) {
                try {
                    result = mInfoList.remove(tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "delDiscoverer(): tag is null!");
            }
        } else {
            Log.e(TAG, "delDiscoverer(): info is null!");
        }

        Log.d(TAG, "delDiscoverer() end");
        return result;
    }
}
