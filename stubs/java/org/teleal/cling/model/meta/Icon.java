/*
 * Stand-in for Cling 1.x's Icon (org.teleal.cling.model.meta): a device icon; carried, not served.
 */
package org.teleal.cling.model.meta;

import java.net.URI;

public class Icon {
    public Icon(String mimeType, int width, int height, int depth, URI uri, String data) {
    }
}
