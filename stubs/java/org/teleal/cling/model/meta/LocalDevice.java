/*
 * Stand-in for Cling 1.x's LocalDevice (org.teleal.cling.model.meta): a device that this process
 * offers, with its services. Nothing is announced on a network.
 */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.ValidationException;
import org.teleal.cling.model.types.DeviceType;
import org.teleal.cling.model.types.UDAServiceType;

public class LocalDevice {

    private final DeviceIdentity identity;
    private final LocalService[] services;

    public LocalDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details, Icon icon,
            LocalService[] services) throws ValidationException {
        // Only the UDN and the type are checked here, while Cling's constructor validates the
        // whole device model.
        if (identity == null || identity.getUdn() == null || type == null) {
            throw new ValidationException("A device needs a UDN and a type");
        }
        this.identity = identity;
        this.services = services;
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public LocalService findService(UDAServiceType type) {
        for (LocalService service : services) {
            if (service.getServiceType().equals(type)) {
                return service;
            }
        }
        return null;
    }
}
