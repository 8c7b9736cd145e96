/*
 * Invokes the Connect action, passing the given name and password as the InputName and InputPwd
 * arguments. The success and failure handlers are empty, so the outcome is dropped unless a
 * subclass overrides them.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class Connect extends ActionCallback {

	public Connect(Service service,String inputname, String inputpwd) {
		super(new ActionInvocation(service.getAction("Connect")));
		getActionInvocation().setInput("InputName", inputname);
		getActionInvocation().setInput("InputPwd", inputpwd);
	}
	
	@Override
	public void success(ActionInvocation invocation) {

	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {

	}

}
