package com.zalritix.android.mtpi.adapter.info;

/**
 * Info calls these synchronously from its setters, on the thread that calls the setter.
 */
public interface DurationGeteedListener {
    /**
     * 获得系列时间值
     * @param mediaDuration void
     */
    void durationGetted(int mediaDuration);
    /**
     * 获取当前位置的值
     * @param currentPosition void
     */
    void positionGetted(int currentPosition);
}
