/*
 * Stand-in for Cling 1.x's @UpnpServiceId (org.teleal.cling.binding.annotations).
 */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface UpnpServiceId {
    // Unlike Cling's, this has no namespace element, and the binder here never reads this id.
    String value();
}
