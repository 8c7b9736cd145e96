package com.zalritix.android.mtpi.adapter;

/**
 * start() wraps an implementation in EventManager. Results arrive as strings.
 */
public interface AdapterCallback {
    /**
     * event.
     *
     * @param result result
     */
    public void event(String result);
}
