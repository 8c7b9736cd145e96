/*
 * Stand-in for Cling 1.x's @UpnpStateVariable (org.teleal.cling.binding.annotations): marks a field
 * of a local service as a state variable. This stand-in only carries it; no events are sent.
 */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UpnpStateVariable {
    String defaultValue() default "";
}
