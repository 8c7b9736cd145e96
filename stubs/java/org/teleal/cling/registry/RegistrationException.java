/*
 * Stand-in for Cling 1.x's RegistrationException (org.teleal.cling.registry): a device that the
 * registry can't take.
 */
package org.teleal.cling.registry;

public class RegistrationException extends RuntimeException {
    public RegistrationException(String message) {
        super(message);
    }
}
