/*
 * Stand-in for Cling 1.x's PausedPlay (org.teleal.cling.support.avtransport.impl.state): paused;
 * SetAVTransportURI, Play and Stop are allowed.
 */
package org.teleal.cling.support.avtransport.impl.state;

import java.net.URI;

import org.teleal.cling.support.model.AVTransport;

public abstract class PausedPlay<T extends AVTransport> extends AbstractState<T> {

    public PausedPlay(T transport) {
        super(transport);
    }

    public abstract Class<? extends AbstractState> setTransportURI(URI uri, String metaData);

    public abstract Class<? extends AbstractState> play(String speed);

    public abstract Class<? extends AbstractState> stop();
}
