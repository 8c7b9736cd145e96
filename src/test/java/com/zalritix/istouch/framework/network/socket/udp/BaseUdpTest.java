/*
 * Checks that BaseUdp.send completes while another thread is blocked in receive on the same
 * socket, by sending a three-byte packet to the socket's own local port.
 */
package com.zalritix.istouch.framework.network.socket.udp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseUdpTest {
    @Test
    public void sendIsNotHeldUpByAReceiveWaitingOnTheSameSocket() throws Exception {
        BaseUdp udp = new BaseUdp();
        CompletableFuture<DatagramPacket> received = CompletableFuture.supplyAsync(udp::receive);
        // Gives receive time to start waiting before send begins, so the blocking case is the one
        // tried.
        Thread.sleep(200);
        byte[] data = {1, 2, 3};
        DatagramPacket packet = new DatagramPacket(data, data.length,
                InetAddress.getByName("127.0.0.1"), udp.mSocket.getLocalPort());
        // send runs on another thread so that a blocked send shows up as a timeout rather than a
        // hung test.
        CompletableFuture<Boolean> sent = CompletableFuture.supplyAsync(() -> udp.send(packet));
        try {
            // Each result gets two seconds, and a null packet from receive also fails.
            assertTrue(sent.get(2, TimeUnit.SECONDS));
            assertTrue(received.get(2, TimeUnit.SECONDS) != null);
        } finally {
            udp.close();
        }
    }
}
