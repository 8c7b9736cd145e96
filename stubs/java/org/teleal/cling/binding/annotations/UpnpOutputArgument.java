/*
 * Stand-in for Cling 1.x's @UpnpOutputArgument (org.teleal.cling.binding.annotations): the name
 * under which an action's result goes back to the controller.
 */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface UpnpOutputArgument {
    String name();
}
