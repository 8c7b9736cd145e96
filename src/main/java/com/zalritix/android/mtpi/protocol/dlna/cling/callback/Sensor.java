/*
 * Invokes the Sensor action with a type code and three readings. The int goes in as Type and the
 * doubles as Sensor_X, Sensor_Y and Sensor_Z; the handlers are empty.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class Sensor extends ActionCallback {

	public Sensor(Service service,int type,double x, double y,
			double z) {
		super(new ActionInvocation(service.getAction("Sensor")));
		// Each value is set as a Java number rather than a string, under the input name given
		// here.
		getActionInvocation().setInput("Type", type);
		getActionInvocation().setInput("Sensor_X", x);
		getActionInvocation().setInput("Sensor_Y", y);
		getActionInvocation().setInput("Sensor_Z", z);
	}

	@Override
	public void success(ActionInvocation invocation) {

	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {

	}

}
