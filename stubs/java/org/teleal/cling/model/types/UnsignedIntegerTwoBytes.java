/*
 * Stand-in for Cling 1.x's UnsignedIntegerTwoBytes (org.teleal.cling.model.types): an unsigned
 * 2-byte UPnP value (0 to 65535); it reads and prints as decimal text.
 */
package org.teleal.cling.model.types;

public class UnsignedIntegerTwoBytes {

    private final long value;

    public UnsignedIntegerTwoBytes(long value) {
        if (value < 0 || value > 65535) {
            throw new NumberFormatException(value + " is out of range for ui2");
        }
        this.value = value;
    }

    public UnsignedIntegerTwoBytes(String value) {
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
