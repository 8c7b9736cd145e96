/*
 * Stand-in for Cling 1.x's @UpnpAction (org.teleal.cling.binding.annotations): marks a method of a
 * local service as a UPnP action; the action is named after the method ("key" gives "Key") unless
 * name is set, and out names its output arguments.
 */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UpnpAction {
    String name() default "";

    UpnpOutputArgument[] out() default {};
}
