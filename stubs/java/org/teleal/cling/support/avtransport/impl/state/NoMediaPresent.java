/*
 * Stand-in for Cling 1.x's NoMediaPresent (org.teleal.cling.support.avtransport.impl.state): no
 * media loaded; only SetAVTransportURI is allowed.
 */
package org.teleal.cling.support.avtransport.impl.state;

import java.net.URI;

import org.teleal.cling.support.model.AVTransport;

public abstract class NoMediaPresent<T extends AVTransport> extends AbstractState<T> {

    public NoMediaPresent(T transport) {
        super(transport);
    }

    public abstract Class<? extends AbstractState> setTransportURI(URI uri, String metaData);
}
