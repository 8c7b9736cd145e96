/*
 * Stand-in for Cling 1.x's AndroidUpnpServiceImpl (org.teleal.cling.android): the Android service
 * that runs the UPnP stack; its binder is the AndroidUpnpService with the Registry. No network and
 * no SSDP: devices live in this process's registry only.
 */
package org.teleal.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.teleal.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {

    private final Registry registry = new Registry();
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        registry.shutdown();
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {
        @Override
        public Registry getRegistry() {
            return registry;
        }
    }
}
