/*
 * Invokes the ConnectEcho action on the given service without arguments. Both result handlers are
 * empty, so neither a reply nor an error reaches the caller.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class ConnectEcho extends ActionCallback{
	
	public ConnectEcho(Service service) {
		super(new ActionInvocation(service.getAction("ConnectEcho")));
	}

	@Override
	public void success(ActionInvocation invocation) {
		
	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
		
	}

}
