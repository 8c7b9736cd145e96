/*
 * Invokes the HeartBeat action with no inputs. Both handlers are empty, so a missing or failed
 * reply leaves no trace here.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class HeartBeat extends ActionCallback {

	public HeartBeat(Service service) {
		super(new ActionInvocation(service.getAction("HeartBeat")));
	}
	
	@Override
	public void success(ActionInvocation invocation) {
	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
	}
	

}
