/*
 * Stand-in for Cling 1.x's UnsignedIntegerTwoBytes (org.teleal.cling.model.types): an unsigned
 * 2-byte UPnP value (0 to 65535); it reads and prints as decimal text.
 */
package org.teleal.cling.model.types;

public class UnsignedIntegerTwoBytes extends UnsignedVariableInteger {

    public UnsignedIntegerTwoBytes(long value) {
        super(value, 65535, "ui2");
    }

    public UnsignedIntegerTwoBytes(String value) {
        this(Long.parseLong(value.trim()));
    }
}
