/*
 * Invokes the StartApp action with the package name in the Pack argument. The handlers are empty,
 * so the launch result is not reported.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class StartApp extends ActionCallback {

	public StartApp(Service service, String packName) {
		super(new ActionInvocation(service.getAction("StartApp")));
		getActionInvocation().setInput("Pack", packName);
	}

	@Override
	public void success(ActionInvocation invocation) {

	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
	}

}
