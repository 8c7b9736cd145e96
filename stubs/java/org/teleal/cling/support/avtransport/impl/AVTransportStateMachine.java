/*
 * Stand-in for Cling 1.x's AVTransportStateMachine (org.teleal.cling.support.avtransport.impl): the
 * interface that a renderer's state machine extends; its @States name the state classes.
 */
package org.teleal.cling.support.avtransport.impl;

public interface AVTransportStateMachine {
}
