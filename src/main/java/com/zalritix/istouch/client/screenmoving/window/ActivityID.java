/*
 * Integer constants identifying the loading and settings screens.
 */
package com.zalritix.istouch.client.screenmoving.window;

public abstract class ActivityID {
    /** 加载页 */
    public static final int LOAD = 0;
    /** 设置页 */
    public static final int SET = 1;
}
