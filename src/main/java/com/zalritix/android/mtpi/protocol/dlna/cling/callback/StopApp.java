/*
 * Invokes the StopApp action with the package name in an argument called packageName, a different
 * name from the Pack input that StartApp uses.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class StopApp extends ActionCallback {

	public StopApp(Service service, String packName) {
		super(new ActionInvocation(service.getAction("StopApp")));
		getActionInvocation().setInput("packageName", packName);
	}

	@Override
	public void success(ActionInvocation invocation) {

	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
	}

}
