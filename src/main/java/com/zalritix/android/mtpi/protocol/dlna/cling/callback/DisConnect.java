/*
 * Invokes the DisConnect action on the given service with no inputs. Success and failure are both
 * ignored because their handlers have empty bodies.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class DisConnect extends ActionCallback {

	public DisConnect(Service service) {
		super(new ActionInvocation(service.getAction("DisConnect")));
	}
	
	@Override
	public void success(ActionInvocation invocation) {

	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
	}

}
