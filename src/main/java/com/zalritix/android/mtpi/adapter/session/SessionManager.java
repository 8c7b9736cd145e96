package com.zalritix.android.mtpi.adapter.session;

import android.util.Log;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.protocol.ProtocolType;

import java.util.HashMap;

/**
 * Session management class for all kinds of protocol
 * 
 * <p>
 * The SessionManager class provides these services:
 * <li>construct class SessionManager.</li>
 * <li>Add a connected device.</li>
 * <li>Get current device list info.</li>
 * <li>Get a connected device info.</li>
 * <li>Delete a lost device.</li>
 * <li>get device tag.</li>
 * <li>clear device session cache.</li>
 * </p>
 * 
 */
public class SessionManager {

	// session manager info list
	private HashMap<String, DeviceInfo> mInfoList = new HashMap<String, DeviceInfo>();
	private final static String TAG = SessionManager.class.getSimpleName();

	// Constructor
	public SessionManager() {
		super();

		Log.d(TAG, "SessionManager() start");

		Log.d(TAG, "SessionManager() end");
	}

	/**
	 * add service discovery device info
	 * 
	 * @param info
	 *            device info
	 * @return the device tag
	 */
	public String addSession(DeviceInfo info) {

		Log.d(TAG, "addSession() start");
		String tag = null;

		if (null != info) {
			try {
				tag = this.getTag(info);
				if (null != tag) {
					mInfoList.put(tag, info);
				} else {
					Log.e(TAG, "addSession(): tag is null!");
				}
			} catch (Exception e) {
				e.printStackTrace();
				tag = null;
			}
		} else {
			Log.e(TAG, "addSession(): info is null!");
		}

		Log.d(TAG, "addSession() end");

		return tag;
	}

	/**
	 * get all device info
	 * 
	 * @return list of device info
	 */
	public HashMap<String, DeviceInfo> getCurSessions() {
		Log.d(TAG, "getCurSessions() start");

		Log.d(TAG, "getCurSessions() end");
		return mInfoList;
	}

	/**
	 * get a session info
	 * 
	 * @return device info
	 */
	public DeviceInfo getCurSession(String tag) {

		Log.d(TAG, "getCurSession() start");

		DeviceInfo info = null;

		try {
			info = mInfoList.get(tag);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG, "getCurSession() end");
		return info;
	}

	/**
	 * get device tag
	 * 
	 * @param info
	 *            device info
	 * @return device tag
	 */
	public String getTag(DeviceInfo info) {

		Log.d(TAG, "getTag() start");
		String tag = null;

		if (null != info) {
			int protocol = info.getProtocol();
			switch (protocol) {
			case ProtocolType.ISLAN:
				tag = info.getName() + "(iSLan:" + info.getIp() + ")"
						+ info.getDeviceID() + "iSLan";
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

	/**
	 * clear session
	 */
	public void clearCurSession() {

		Log.d(TAG, "clearCurSession() start");

		Log.d(TAG, "clearCurSession() end");
		mInfoList.clear();
	}

	/**
	 * delete a session
	 * 
	 * @param tag
	 * @return the deleted session
	 */
	public DeviceInfo delSession(String tag) {

		Log.d(TAG, "delSession() start");

		DeviceInfo info = null;

		if ((tag != null) && (tag.length() > 0)) {
			try {
				info = mInfoList.remove(tag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "delSession(): tag is null!");
		}

		Log.d(TAG, "delSession() end");

		return info;
	}

	/**
	 * delete a session
	 * 
	 * @param info
	 *            device info
	 * @return deleted session
	 */
	public DeviceInfo delSession(DeviceInfo info) {

		Log.d(TAG, "delSession() start");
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
				Log.e(TAG, "delSession(): tag is null!");
			}
		} else {
			Log.e(TAG, "delSession(): info is null!");
		}

		Log.d(TAG, "delSession() end");
		return result;
	}
}
