/*
 * Stand-in for Cling 1.x's Stopped (org.teleal.cling.support.avtransport.impl.state): media loaded
 * and stopped; every action but Pause is allowed.
 */
package org.teleal.cling.support.avtransport.impl.state;

import java.net.URI;

import org.teleal.cling.support.model.AVTransport;
import org.teleal.cling.support.model.SeekMode;

/**
 * Lists the actions a stopped transport answers, each returning the state class to enter next.
 */
public abstract class Stopped<T extends AVTransport> extends AbstractState<T> {

    public Stopped(T transport) {
        super(transport);
    }

    public abstract Class<? extends AbstractState> setTransportURI(URI uri, String metaData);

    public abstract Class<? extends AbstractState> stop();

    public abstract Class<? extends AbstractState> play(String speed);

    public abstract Class<? extends AbstractState> next();

    public abstract Class<? extends AbstractState> previous();

    public abstract Class<? extends AbstractState> seek(SeekMode unit, String target);
}
