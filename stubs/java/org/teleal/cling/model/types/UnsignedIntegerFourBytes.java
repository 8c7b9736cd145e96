/*
 * Stand-in for Cling 1.x's UnsignedIntegerFourBytes (org.teleal.cling.model.types): an unsigned
 * 4-byte UPnP value (0 to 4294967295L); it reads and prints as decimal text.
 */
package org.teleal.cling.model.types;

public class UnsignedIntegerFourBytes extends UnsignedVariableInteger {

    public UnsignedIntegerFourBytes(long value) {
        super(value, 4294967295L, "ui4");
    }

    public UnsignedIntegerFourBytes(String value) {
        this(Long.parseLong(value.trim()));
    }
}
