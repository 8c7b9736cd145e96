/*
 * Stand-in for Cling 1.x's UnsignedVariableInteger (org.teleal.cling.model.types): an unsigned UPnP
 * value of a fixed width, checked against its maximum; it reads and prints as decimal text.
 */
package org.teleal.cling.model.types;

public abstract class UnsignedVariableInteger {

    private final long value;

    protected UnsignedVariableInteger(long value, long max, String type) {
        if (value < 0 || value > max) {
            throw new NumberFormatException(value + " is out of range for " + type);
        }
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
