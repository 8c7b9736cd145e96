/*
 * Stand-in for Cling 1.x's AnnotationLocalServiceBinder (org.teleal.cling.binding.annotations):
 * reads @UpnpService and the @UpnpAction methods of a class and its superclasses into a
 * LocalService.
 */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.teleal.cling.binding.LocalServiceBindingException;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.types.UDAServiceType;

public class AnnotationLocalServiceBinder {

    public <T> LocalService<T> read(Class<T> clazz) throws LocalServiceBindingException {
        UpnpService service = null;
        Map<String, Method> actions = new HashMap<String, Method>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            if (service == null) {
                service = c.getAnnotation(UpnpService.class);
            }
            for (Method method : c.getDeclaredMethods()) {
                UpnpAction action = method.getAnnotation(UpnpAction.class);
                if (action == null) {
                    continue;
                }
                for (Annotation[] annotations : method.getParameterAnnotations()) {
                    if (annotations.length == 0 || !(annotations[0] instanceof UpnpInputArgument)) {
                        throw new LocalServiceBindingException("A parameter of " + method
                                + " has no @UpnpInputArgument");
                    }
                }
                String name = action.name().isEmpty()
                        ? Character.toUpperCase(method.getName().charAt(0)) + method.getName().substring(1)
                        : action.name();
                actions.putIfAbsent(name, method);
            }
        }
        if (service == null) {
            throw new LocalServiceBindingException(clazz.getName() + " has no @UpnpService");
        }
        // Unlike Cling's binder, this one reads neither the @UpnpServiceId nor any
        // @UpnpStateVariable fields, so the service carries only its type and its action methods.
        return new LocalService<T>(new UDAServiceType(service.serviceType().value(),
                service.serviceType().version()), actions);
    }
}
