/*
 * Stand-in for Cling 1.x's ModelDetails (org.teleal.cling.model.meta): carried, not read.
 */
package org.teleal.cling.model.meta;

public class ModelDetails {
    public ModelDetails(String modelName, String modelDescription, String modelNumber) {
    }
}
