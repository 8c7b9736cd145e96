/*
 * Stand-in for Cling 1.x's ManufacturerDetails (org.teleal.cling.model.meta): carried, not read.
 */
package org.teleal.cling.model.meta;

public class ManufacturerDetails {
    public ManufacturerDetails(String manufacturer) {
    }
}
