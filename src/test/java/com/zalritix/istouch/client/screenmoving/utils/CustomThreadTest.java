/*
 * Checks that a CustomThread paused right after starting still ends once stopped. Its step does
 * nothing, and the thread must be dead within two seconds of the join.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomThreadTest {

    @Test
    public void aPausedThreadEndsWhenStopped() throws Exception {
        CustomThread thread = new CustomThread() {
            @Override
            protected void _execute() {
            }
        };
        thread.startThread(10);
        thread.pauseThread();
        Thread.sleep(100);
        thread.stopThread();
        thread.join(2000);
        assertFalse(thread.isAlive());
    }
}
