/*
 * Stand-in for Cling 1.x's @UpnpInputArgument (org.teleal.cling.binding.annotations): the name under
 * which a controller passes this parameter of an action.
 */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface UpnpInputArgument {
    String name();
}
