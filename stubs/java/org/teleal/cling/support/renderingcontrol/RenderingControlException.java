/*
 * Stand-in for Cling 1.x's RenderingControlException (org.teleal.cling.support.renderingcontrol):
 * a RenderingControl action that fails.
 */
package org.teleal.cling.support.renderingcontrol;

public class RenderingControlException extends Exception {
}
