/*
 * Stand-in for Cling 1.x's LocalServiceBindingException (org.teleal.cling.binding): a class that
 * can't be read as a local service.
 */
package org.teleal.cling.binding;

public class LocalServiceBindingException extends Exception {
    public LocalServiceBindingException(String message) {
        super(message);
    }
}
