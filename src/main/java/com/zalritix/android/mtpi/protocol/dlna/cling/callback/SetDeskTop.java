package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class SetDeskTop extends ActionCallback {

	public SetDeskTop(Service service, String uri) {
		super(new ActionInvocation(service.getAction("SetDeskTop")));
		// The picture's URI goes into the argument named Uri. That name, not the parameter name,
		// must match the service's declaration.
		getActionInvocation().setInput("Uri", uri);
	}

	@Override
	public void success(ActionInvocation invocation) {

	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
	}

}
