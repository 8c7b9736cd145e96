/*
 * Invokes the GetAppList action with no arguments. Its handlers are empty, so no returned output
 * is read here and failures pass silently.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class GetAppList extends ActionCallback{

	public GetAppList(Service service) {
		super(new ActionInvocation(service.getAction("GetAppList")));
	}
	
	@Override
	public void success(ActionInvocation invocation) {

	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
	}

}
