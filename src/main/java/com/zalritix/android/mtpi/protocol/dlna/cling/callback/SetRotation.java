/*
 * Invokes the SetRotation action with the given angle, and logs success or the failure message
 * under the class's simple name.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import android.util.Log;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class SetRotation extends ActionCallback{
	
	private static final String TAG = SetRotation.class.getSimpleName();

	public SetRotation(Service service,int degrees) {
		super(new ActionInvocation(service.getAction("SetRotation")));
		// The angle is sent as decimal text; for example, 90 becomes "90".
		getActionInvocation().setInput("Degrees", 
				String.valueOf(degrees));
	}

	@Override
	public void success(ActionInvocation invocation) {
		Log.d(TAG, "success...");
	}

	@Override
	public void failure(ActionInvocation invocation,
			UpnpResponse operation, String defaultMsg) {
		Log.d(TAG, "failure :" + defaultMsg);
	}
	

}
