/*
 * Declares the renderer's AVTransport state machine and lists the four custom states it is built
 * from.
 */
package com.zalritix.android.mtpi.protocol.dlna.cling.statemachine;

import org.teleal.cling.support.avtransport.impl.AVTransportStateMachine;
import org.teleal.common.statemachine.States;

@States({
    MyNoMediaPresent.class,
    MyPlaying.class,
    MyPaused.class,
    MyStopped.class
})
public interface MediaRendererStateMachine extends AVTransportStateMachine {

}
