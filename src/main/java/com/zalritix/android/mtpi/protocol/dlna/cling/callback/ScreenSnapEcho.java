/*
 * Invokes the ScreenSnapEcho action, passing the given url as the Url argument, and logs the
 * outcome along with any failure message.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import android.util.Log;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class ScreenSnapEcho extends ActionCallback{
	
	private static final String TAG = "ScreenSnapEcho";
	
	/**
	 * The constructor is protected, so only this package or a subclass can create the callback.
	 */
	protected ScreenSnapEcho(Service service, String url) {
		super(new ActionInvocation(service.getAction("ScreenSnapEcho")));
		getActionInvocation().setInput("Url", url);
	}

	@Override
	public void success(ActionInvocation invocation) {
		Log.d(TAG, "ScreenSnapEcho success.");
	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
		Log.d(TAG, "ScreenSnapEcho failure , "+defaultMsg);
	}

	
	
}
