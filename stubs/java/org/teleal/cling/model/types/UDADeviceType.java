/*
 * Stand-in for Cling 1.x's UDADeviceType (org.teleal.cling.model.types): a device type of the UPnP
 * forum's namespace.
 */
package org.teleal.cling.model.types;

public class UDADeviceType extends DeviceType {
    public UDADeviceType(String type, int version) {
        super("schemas-upnp-org", type, version);
    }
}
