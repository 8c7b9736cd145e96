/*
 * Invokes the DownLoadApk action with the given path as its ApkPath argument, and logs the result
 * under the class's simple name.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import android.util.Log;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class DownLoadApk extends ActionCallback{
	private static final String TAG = DownLoadApk.class.getSimpleName();
	
	public DownLoadApk(Service service,String  ApkPath) {
		super(new ActionInvocation(service.getAction("DownLoadApk")));
		// String.valueOf turns a null path into the text "null", so the argument is set to a
		// string even then.
		getActionInvocation().setInput("ApkPath", 
				String.valueOf(ApkPath));
	}
	
	@Override
	public void success(ActionInvocation invocation) {
		Log.d(TAG, "success...");
	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
		// Only the default message is logged, not the response status.
		Log.d(TAG, "failure :" + defaultMsg);
	}

}
