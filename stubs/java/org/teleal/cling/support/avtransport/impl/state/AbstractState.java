/*
 * Stand-in for Cling 1.x's AbstractState (org.teleal.cling.support.avtransport.impl.state): a state
 * of an AVTransport instance. AVTransportService calls the state's method named after each action
 * (setTransportURI, play, pause, stop, seek, next, previous); a state without it refuses the
 * action. The method returns the state class to enter, or null to stay.
 */
package org.teleal.cling.support.avtransport.impl.state;

import org.teleal.cling.support.model.AVTransport;

public abstract class AbstractState<T extends AVTransport> {

    private final T transport;

    public AbstractState(T transport) {
        this.transport = transport;
    }

    public T getTransport() {
        return transport;
    }

    public void onEntry() {
    }
}
