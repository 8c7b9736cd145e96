/*
 * Invokes the GetAppListEcho action, sending the given text in its Data argument. It logs success,
 * or the failure's default message.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import android.util.Log;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class GetAppListEcho extends ActionCallback {

	private static final String TAG = "GetAppListEcho";
	
	/**
	 * The constructor is protected, so only this package or a subclass can build the callback.
	 */
	protected GetAppListEcho(Service service,String data) {
		super(new ActionInvocation(service.getAction("GetAppListEcho")));
		getActionInvocation().setInput("Data", data);
	}

	@Override
	public void success(ActionInvocation invocation) {
		Log.d(TAG, "GetAppListEcho success.");
	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
		Log.d(TAG, "GetAppListEcho failure , "+defaultMsg);
	}

	
	
}
