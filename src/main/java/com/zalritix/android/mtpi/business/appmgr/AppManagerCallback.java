package com.zalritix.android.mtpi.business.appmgr;

import android.content.Intent;

/**
 * APP management callback interface
 * 
 * <p>
 * The AppManagerCallback class provides these services:
 * <li>define the interface of callback message.</li>
 * </p>
 * 
 */
public interface AppManagerCallback {

	/**
	 * call back function
	 * 
	 * @param info
	 *            call back msg info
	 */
	public void onMessage(Intent info);

}
