/*
 * Invokes the service's CloseWindow action with no input arguments. It only logs, under the devtag
 * tag, whether the call succeeded or failed.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import android.util.Log;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class CloseWindow extends ActionCallback {

	public CloseWindow(Service service) {
		// The action is looked up by this exact name on the given service.
		super(new ActionInvocation(service.getAction("CloseWindow")));
	}

	@Override
	public void success(ActionInvocation invocation) {
		Log.d("devtag", "CloseWindow success");

	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
		Log.d("devtag", "CloseWindow failure");
	}

}
