/*
 * Stand-in for Cling 1.x's DefaultServiceManager (org.teleal.cling.model): creates a local service's
 * implementation once, on first use, through createServiceInstance().
 */
package org.teleal.cling.model;

import org.teleal.cling.model.meta.LocalService;

public class DefaultServiceManager<T> {

    private final Class<T> serviceClass;
    private T implementation;

    public DefaultServiceManager(LocalService<T> service, Class<T> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public synchronized T getImplementation() throws Exception {
        if (implementation == null) {
            implementation = createServiceInstance();
        }
        return implementation;
    }

    protected T createServiceInstance() throws Exception {
        return serviceClass.getDeclaredConstructor().newInstance();
    }
}
