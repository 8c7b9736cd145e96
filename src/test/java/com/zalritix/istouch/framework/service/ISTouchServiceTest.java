/*
 * Creates a minimal ISTouchService subclass, sends a broadcast with the class name as action and
 * no extras, and checks that no bundle reached its _onISTouchBroadcast hook.
 */
package com.zalritix.istouch.framework.service;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ISTouchServiceTest {
    @Test
    public void broadcastWithoutExtrasIsIgnored() {
        Service service = Robolectric.buildService(Service.class).create().get();
        // The action is the subclass's full class name, and the intent carries no extras.
        service.sendBroadcast(new Intent(Service.class.getName()));
        // Delivers the broadcast, which Robolectric queues on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.mData);
    }

    /**
     * Records the bundle it is given; the other hooks do nothing, and _onStartCommand returns
     * START_NOT_STICKY.
     */
    public static class Service extends ISTouchService {
        Bundle mData;

        @Override
        protected void _onISTouchBroadcast(Bundle data) {
            mData = data;
        }

        @Override
        protected int _onStartCommand(Intent intent, int flags, int startId) {
            return START_NOT_STICKY;
        }

        @Override
        protected IBinder _onBind(Intent intent) {
            return null;
        }

        @Override
        protected void _sendMessage(Message message) {
        }

        @Override
        protected void _onMessage(Message message) {
        }
    }
}
