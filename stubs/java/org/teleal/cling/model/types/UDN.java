/*
 * Stand-in for Cling 1.x's UDN (org.teleal.cling.model.types): a device's unique name, here a
 * name-based UUID of the given salt, so the same salt always gives the same UDN.
 */
package org.teleal.cling.model.types;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UDN {

    private final String identifier;

    private UDN(String identifier) {
        this.identifier = identifier;
    }

    public static UDN uniqueSystemIdentifier(String salt) {
        return new UDN(UUID.nameUUIDFromBytes(String.valueOf(salt).getBytes(StandardCharsets.UTF_8))
                .toString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && ((UDN) o).identifier.equals(identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return "uuid:" + identifier;
    }
}
