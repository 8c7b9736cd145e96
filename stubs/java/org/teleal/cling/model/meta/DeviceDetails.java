/*
 * Stand-in for Cling 1.x's DeviceDetails (org.teleal.cling.model.meta): a device's friendly name,
 * maker and model.
 */
package org.teleal.cling.model.meta;

public class DeviceDetails {

    private final String friendlyName;

    public DeviceDetails(String friendlyName, ManufacturerDetails manufacturerDetails,
            ModelDetails modelDetails) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
