/*
 * Stand-in for Cling 1.x's ValidationException (org.teleal.cling.model): a device model that
 * isn't valid.
 */
package org.teleal.cling.model;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
