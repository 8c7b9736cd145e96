/*
 * Invokes the Key action with the given key code, and logs success or the failure message under
 * the class's simple name.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.callback;

import android.util.Log;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class Key extends ActionCallback{
	
	private static final String TAG = Key.class.getSimpleName();

	public Key(Service service,int key) {
		super(new ActionInvocation(service.getAction("Key")));
		// The code is sent as its decimal text; for example, 66 becomes "66".
		getActionInvocation().setInput("Key", 
				String.valueOf(key));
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
