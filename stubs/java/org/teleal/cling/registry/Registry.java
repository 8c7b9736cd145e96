/*
 * Stand-in for Cling 1.x's Registry (org.teleal.cling.registry): holds the local devices that this
 * process offers, by UDN. No network and no SSDP: nothing is announced or discovered.
 */
package org.teleal.cling.registry;

import java.util.HashMap;
import java.util.Map;

import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.types.UDN;

public class Registry {

    private final Map<UDN, LocalDevice> localDevices = new HashMap<UDN, LocalDevice>();
    private boolean shutdown = false;

    public synchronized void addDevice(LocalDevice device) throws RegistrationException {
        if (shutdown) {
            throw new RegistrationException("The registry is shut down");
        }
        localDevices.put(device.getIdentity().getUdn(), device);
    }

    public synchronized LocalDevice getLocalDevice(UDN udn, boolean rootOnly) {
        return localDevices.get(udn);
    }

    public synchronized void removeAllLocalDevices() {
        localDevices.clear();
    }

    public synchronized void shutdown() {
        localDevices.clear();
        shutdown = true;
    }
}
