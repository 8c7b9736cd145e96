package com.zalritix.istouch.framework.network.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IpConvertTest {
    @Test
    public void addressGivesItsUnsignedNumberOrMinusOne() {
        assertEquals(0xC0A80101L, IpConvert.stringToLong("192.168.1.1"));
        assertEquals(-1, IpConvert.stringToLong("192.168.one.1"));
    }
}
