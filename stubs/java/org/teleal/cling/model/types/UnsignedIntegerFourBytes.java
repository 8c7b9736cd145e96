/*
 * Stand-in for Cling 1.x's UnsignedIntegerFourBytes (org.teleal.cling.model.types): an unsigned
 * 4-byte UPnP value (0 to 4294967295L); it reads and prints as decimal text.
 */
package org.teleal.cling.model.types;

public class UnsignedIntegerFourBytes {

    private final long value;

    public UnsignedIntegerFourBytes(long value) {
        if (value < 0 || value > 4294967295L) {
            throw new NumberFormatException(value + " is out of range for ui4");
        }
        this.value = value;
    }

    public UnsignedIntegerFourBytes(String value) {
        this(Long.parseLong(value.trim()));
    }

    public Long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
