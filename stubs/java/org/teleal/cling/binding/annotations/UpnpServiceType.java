/*
 * Stand-in for Cling 1.x's @UpnpServiceType (org.teleal.cling.binding.annotations).
 */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface UpnpServiceType {
    // Unlike Cling's, this has no namespace element; the binder here always builds a UDA type.
    String value();

    int version() default 1;
}
