/*
 * Invokes the Next action on the given service with no inputs. Both handlers are empty, so the
 * result is neither logged nor reported.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class Next extends ActionCallback {

	public Next(Service service) {
		super(new ActionInvocation(service.getAction("Next")));
	}

	@Override
	public void success(ActionInvocation invocation) {
	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
	}

}
