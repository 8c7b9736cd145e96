/*
 * Integer codes for a device's role; DeviceDescription defaults to ROLE_SERVER.
 */
package com.zalritix.android.mtpi.adapter.description;

public class DeviceRole {
    public final static int ROLE_SERVER = 0;
    public final static int ROLE_CLIENT = 1;
}
