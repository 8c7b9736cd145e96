/*
 * Invokes the ScreenSnap action with no inputs and logs whether it succeeded. The failure log
 * omits both the response and the default message.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import android.util.Log;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class ScreenSnap extends ActionCallback {

	private static final String TAG = "ScreenSnap";
	
	public ScreenSnap(Service service) {
		super(new ActionInvocation(service.getAction("ScreenSnap")));
	}
	
	@Override
	public void success(ActionInvocation invocation) {
		Log.d(TAG, "ScreenSnap success");
	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
		Log.d(TAG, "ScreenSnap failure");
	}
}
