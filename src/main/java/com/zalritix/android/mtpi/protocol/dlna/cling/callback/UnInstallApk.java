/*
 * Invokes the UnInstallApk action with the given package name as its PackName argument, and logs
 * the result under the class's simple name.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import android.util.Log;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class UnInstallApk extends ActionCallback{

	private static final String TAG = UnInstallApk.class.getSimpleName();
	
	public UnInstallApk(Service service,String  packName) {
		super(new ActionInvocation(service.getAction("UnInstallApk")));
		// String.valueOf turns a null name into the text "null", so a string is always set.
		getActionInvocation().setInput("PackName", 
				String.valueOf(packName));
	}
	
	@Override
	public void success(ActionInvocation invocation) {
		Log.d(TAG, "success...");
	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
		// Only the default message is logged on failure, not the response status.
		Log.d(TAG, "failure :" + defaultMsg);
	}
}
