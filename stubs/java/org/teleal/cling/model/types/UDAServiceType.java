/*
 * Stand-in for Cling 1.x's UDAServiceType (org.teleal.cling.model.types): a service type of the
 * UPnP forum's namespace; equal when name and version are.
 */
package org.teleal.cling.model.types;

public class UDAServiceType {

    private final String type;
    private final int version;

    public UDAServiceType(String type, int version) {
        this.type = type;
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDAServiceType && ((UDAServiceType) o).type.equals(type)
                && ((UDAServiceType) o).version == version;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + version;
    }

    @Override
    public String toString() {
        return "urn:schemas-upnp-org:service:" + type + ":" + version;
    }
}
