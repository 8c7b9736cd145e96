/*
 * Stand-in for Cling 1.x's AndroidUpnpService (org.teleal.cling.android): what a client gets when it
 * binds AndroidUpnpServiceImpl.
 */
package org.teleal.cling.android;

import org.teleal.cling.registry.Registry;

public interface AndroidUpnpService {
    Registry getRegistry();
}
