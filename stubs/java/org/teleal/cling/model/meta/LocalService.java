/*
 * Stand-in for Cling 1.x's LocalService (org.teleal.cling.model.meta): a service of a local device.
 * invoke() runs an action as a controller's request would: input arguments come by name as
 * strings, are converted to the method's parameter types, and the outputs go back by name.
 */
package org.teleal.cling.model.meta;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.teleal.cling.binding.annotations.UpnpAction;
import org.teleal.cling.binding.annotations.UpnpInputArgument;
import org.teleal.cling.binding.annotations.UpnpOutputArgument;
import org.teleal.cling.model.DefaultServiceManager;
import org.teleal.cling.model.types.UDAServiceType;

/**
 * Unlike Cling's LocalService, this has no service id or state variables and keeps each action as
 * a bare method; invoke() converts string arguments itself, where Cling runs actions through
 * ActionInvocation objects and datatypes.
 */
public class LocalService<T> {

    private final UDAServiceType serviceType;
    private final Map<String, Method> actions;
    private DefaultServiceManager<T> manager;

    public LocalService(UDAServiceType serviceType, Map<String, Method> actions) {
        this.serviceType = serviceType;
        this.actions = actions;
    }

    public UDAServiceType getServiceType() {
        return serviceType;
    }

    public void setManager(DefaultServiceManager<T> manager) {
        this.manager = manager;
    }

    public Map<String, String> invoke(String actionName, Map<String, String> input) throws Exception {
        Method method = actions.get(actionName);
        if (method == null) {
            throw new IllegalArgumentException("No action " + actionName + " in " + serviceType);
        }
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String name = ((UpnpInputArgument) annotations[i][0]).name();
            String value = input.get(name);
            if (value == null) {
                throw new IllegalArgumentException("Missing argument " + name + " of " + actionName);
            }
            args[i] = convert(types[i], value);
        }
        Object result;
        try {
            result = method.invoke(manager.getImplementation(), args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        Map<String, String> output = new HashMap<String, String>();
        UpnpOutputArgument[] outs = method.getAnnotation(UpnpAction.class).out();
        for (UpnpOutputArgument out : result == null ? new UpnpOutputArgument[0] : outs) {
            Object value = outs.length == 1 ? result
                    : result.getClass().getMethod("get" + out.name()).invoke(result);
            output.put(out.name(), String.valueOf(value));
        }
        return output;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Class<?> type, String value) throws Exception {
        if (type == String.class) {
            return value;
        } else if (type == int.class) {
            return Integer.valueOf(value.trim());
        } else if (type == double.class) {
            return Double.valueOf(value.trim());
        } else if (type == boolean.class) {
            return value.equals("1") || value.equalsIgnoreCase("true");
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, value);
        }
        return type.getConstructor(String.class).newInstance(value);
    }

    @Override
    public String toString() {
        return serviceType.toString();
    }
}
