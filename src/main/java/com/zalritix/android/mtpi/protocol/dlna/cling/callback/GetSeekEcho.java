/*
 * Invokes the GetSeekEcho action with the given time in its Time argument, and logs success or the
 * failure message.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import android.util.Log;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class GetSeekEcho extends ActionCallback {

	private static final String TAG = "GetSeekEcho";
	
	/**
	 * The constructor is protected, so only this package or a subclass can build it.
	 */
	protected GetSeekEcho(Service service,int time) {
		super(new ActionInvocation(service.getAction("GetSeekEcho")));
		// The int is set as is, not turned into a string the way Key and SetRotation convert
		// theirs.
		getActionInvocation().setInput("Time", time);
	}

	@Override
	public void success(ActionInvocation invocation) {
		Log.d(TAG, "GetSeekEcho success.");
	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
		Log.d(TAG, "GetSeekEcho failure , "+defaultMsg);
	}

	
	
}
