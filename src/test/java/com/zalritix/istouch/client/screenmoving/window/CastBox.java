package com.zalritix.istouch.client.screenmoving.window;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.android.mtpi.protocol.islan.udp.data.BytesStream;
import com.zalritix.android.mtpi.protocol.islan.udp.message.iSLanMessage;
import com.zalritix.android.mtpi.protocol.islan.udp.utility.IpConvert;
import com.zalritix.istouch.client.screenmoving.api.EventCallbackAdapter;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;

import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A box on this machine as far as iSLan goes (port 5000 at BOX_IP, discovery on 127.255.255.255):
 * it answers discovery and an open login, and keeps the ShowVideo and PlayStart it receives.
 */
final class CastBox {
    static final String BOX_IP = "127.0.0.88";
    private static final String PHONE = "com.zalritix.istouch.client.screenmoving.application.MainApplication";
    private static final String SERVER = "com.zalritix.istouch.server.service.NetworkService";

    final BlockingQueue<String> mReceived = new LinkedBlockingQueue<String>();
    private final DatagramSocket mBroadcast = bind("127.255.255.255");
    private final DatagramSocket mUnicast = bind(BOX_IP);

    CastBox() {
        new Thread(() -> serve(mBroadcast)).start();
        new Thread(() -> serve(mUnicast)).start();
    }

    /** Connects the app to this box as the connection screen does, over Wi-Fi on 127.0.0.1. */
    void connect(MainApplication app) throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        dhcp.netmask = 0x000000FF;
        shadowOf(wifi).setDhcpInfo(dhcp);

        BlockingQueue<Object> echoes = new LinkedBlockingQueue<Object>();
        app.setApiManagerCallback(new EventCallbackAdapter() {
            @Override
            public void onDeviceDiscoveryEcho(DeviceInfo device, String tag) {
                if (BOX_IP.equals(device.getIp())) { // not another box on this machine
                    app.getApiManager().connect("phone", "", device.getIp(), device.getProtocol(), device.getExt(), tag);
                }
            }

            @Override
            public void onConnectEcho(boolean connect) {
                echoes.add(connect);
            }
        });
        app.getApiManager().deviceDiscovery();
        PlayerTestHelper.waitFor(() -> Boolean.TRUE.equals(echoes.peek()));
        app.setmServerAddr(BOX_IP);
    }

    private static DatagramSocket bind(String ip) {
        try {
            DatagramSocket socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(ip, 5000));
            return socket;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(DatagramSocket socket) {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                iSLanMessage message = new iSLanMessage();
                if (!message.unmake(packet.getData())) {
                    continue;
                }
                BytesStream in = new BytesStream(message.getBody());
                BytesStream out = new BytesStream();
                int id = in.readInt();
                if (id == 1) { // discovery
                    out.writeInt(268435457);
                    out.writeByte((byte) 0);
                    out.writeLong(IpConvert.stringToLong(BOX_IP));
                    out.writeInt(5000);
                    out.writeString("Cast box");
                    out.writeString("h8-cast-box");
                    out.writeBoolean(false);
                } else if (id == 2) { // login
                    out.writeInt(268435458);
                    out.writeBoolean(true);
                    out.writeString(BOX_IP);
                } else {
                    if (id == 8) {
                        mReceived.add("ShowVideo " + in.readString() + " " + in.readString());
                    } else if (id == 12) {
                        mReceived.add("PlayStart");
                    }
                    continue;
                }
                byte[] data = new iSLanMessage().make(SERVER, PHONE, out.getBuffer().getBuffer());
                mUnicast.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 5001));
            } catch (Exception e) {
                // closed
            }
        }
    }

    void close() {
        mBroadcast.close();
        mUnicast.close();
    }
}
