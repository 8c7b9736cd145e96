/*
 * Stand-in for Cling 1.x's DeviceDetails (org.teleal.cling.model.meta): a device's friendly name,
 * maker and model; carried, not read.
 */
package org.teleal.cling.model.meta;

public class DeviceDetails {
    public DeviceDetails(String friendlyName, ManufacturerDetails manufacturerDetails,
            ModelDetails modelDetails) {
    }
}
