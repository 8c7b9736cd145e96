/*
 * Invokes the Touch action with an event code as Event and a position as Touch_X and Touch_Y.
 * Numbers are set as is, and the empty handlers drop the result.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class Touch extends ActionCallback {

	public Touch(Service service,int event,double x,double y) {
		super(new ActionInvocation(service.getAction("Touch")));
		getActionInvocation().setInput("Event", event);
		getActionInvocation().setInput("Touch_X", x);
		getActionInvocation().setInput("Touch_Y", y);
	}

	@Override
	public void success(ActionInvocation invocation) {

	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {

	}

}
