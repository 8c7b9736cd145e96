/*
 * Stand-in for Cling 1.x's Playing (org.teleal.cling.support.avtransport.impl.state): playing;
 * every action is allowed.
 */
package org.teleal.cling.support.avtransport.impl.state;

import org.teleal.cling.support.model.AVTransport;

public abstract class Playing<T extends AVTransport> extends Stopped<T> {

    public Playing(T transport) {
        super(transport);
    }

    public abstract Class<? extends AbstractState> pause();
}
