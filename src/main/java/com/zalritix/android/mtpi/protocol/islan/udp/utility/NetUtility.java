package com.zalritix.android.mtpi.protocol.islan.udp.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * @ClassName: NetUtility
 * @Description: get local network info utility class
 */
public class NetUtility {

    /**
     * Reads local network state through the Android connectivity and Wi-Fi services and the Java
     * network interface list.
     */
    protected static final String TAG = NetUtility.class.getSimpleName();

    /**
     * get android Connectivity status
     *
     * @param context
     *            android context
     * @return android Connectivity status
     */
    public static boolean getConnectivityState(Context context) {
        // Returns true only when the active network is CONNECTED. No active network, any other
        // state, a null context or any exception gives false.
        Log.d(TAG, "getConnectivityState() start");
        boolean result = false;
        if (null != context) {
            try {
                // check whether is connect local network
                ConnectivityManager connect = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // get active network info instance
                NetworkInfo activeNetInfo = connect.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    // get active network status
                    NetworkInfo.State state = activeNetInfo.getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        result = true;
                    } else if (state == NetworkInfo.State.CONNECTING) {
                        // actually cannot get
                    } else if (state == NetworkInfo.State.DISCONNECTED) {
                        // android current cannot transport data
                    } else if (state == NetworkInfo.State.DISCONNECTING) {
                        // actually cannot get
                    } else if (state == NetworkInfo.State.SUSPENDED) {
                        // actually cannot get
                    } else if (state == NetworkInfo.State.UNKNOWN) {
                        // actually cannot get
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            Log.e(TAG, "getConnectivityState(): connect is null.");
        }
        Log.d(TAG, "getConnectivityState() end");
        return result;
    }

    /**
     * get string format local ip address
     *
     * @return list local ip address
     */
    public static List<String> getStringIpList() {
        // Lists non-loopback IPv4 addresses as dotted strings, in interface enumeration order.
        // Returns null, not an empty list, when the interface list cannot be read. An empty list
        // means no address matched.
        Log.d(TAG, "getStringIpList() start");
        List<String> list = new ArrayList<String>();
        try {
            // get all network devices
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            // Enumeration through the network interfaces, get all IP addresses
            while (netInterfaces.hasMoreElements()) {
                // get a network device
                NetworkInterface ni = netInterfaces.nextElement();
                // This skips the interface whose display name is "lo". Loopback addresses on other
                // interfaces are dropped by the address check below.
                if (!ni.getDisplayName().equals("lo")) {
                    Enumeration<InetAddress> addrs = ni.getInetAddresses();
                    while (addrs.hasMoreElements()) {
                        // get a network address
                        InetAddress inetAddress = addrs.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            // ipv4
                            if (InetAddressUtils.isIPv4Address(inetAddress
                                    .getHostAddress())) {
                                // store to ip list
                                byte[] data = inetAddress.getAddress();
                                if (null != data) {
                                    // convert to string format
                                    String ip = IpConvert
                                            .longToString(TypeConvert
                                                    .bytesToInt(data));
                                    list.add(ip);
                                }
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            list.clear();
            list = null;
        }
        Log.d(TAG, "getStringIpList() end");
        return list;
    }

    /**
     * get long format local ip address
     *
     * @return list local ip address
     */
    public static List<Long> getLongIpList() {
        // Uses the same filtering as getStringIpList and returns numbers. Returns null on
        // SocketException.
        Log.d(TAG, "getLongIpList() start");
        List<Long> list = new ArrayList<Long>();
        try {
            // get all network devices
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            // Enumeration through the network interfaces, get all IP addresses
            while (netInterfaces.hasMoreElements()) {
                // get a network device
                NetworkInterface ni = netInterfaces.nextElement();
                if (!ni.getDisplayName().equals("lo")) {
                    Enumeration<InetAddress> addrs = ni.getInetAddresses();
                    while (addrs.hasMoreElements()) {
                        // get a network address
                        InetAddress inetAddress = addrs.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            // ipv4
                            if (InetAddressUtils.isIPv4Address(inetAddress
                                    .getHostAddress())) {
                                // store to ip list
                                byte[] data = inetAddress.getAddress();
                                if (null != data) {
                                    // convert to long format
                                    long ip = TypeConvert.bytesToInt(data);
                                    list.add(ip);
                                }
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            list.clear();
            list = null;
        }
        Log.d(TAG, "getLongIpList() end");
        return list;
    }

    /**
     * ping a remote network address
     *
     * @param host
     *            remote network address
     * @param timeout
     *            time out second value
     * @return ping result:
     *         true:success false:fail
     */
    public static boolean ping(String host, int timeout) {
        // Runs the system ping with one packet and a deadline of timeout seconds. Only exit code
        // 0, a reply received, gives true. A failed launch or an interrupt gives false.
        Log.d(TAG, "ping() start");
        boolean result = false;
        try {
            // pass the host as a single argument so it cannot add extra options
            String[] command = { "ping", "-c", "1", "-w",
                    String.valueOf(timeout), String.valueOf(host) };
            Process process = Runtime.getRuntime().exec(command);
            // This blocks the calling thread until ping exits, for up to about timeout seconds, so
            // call it off the main thread.
            int exitCode = process.waitFor();
            if (exitCode == 0) {
                result = true;
            } else {
                Log.e(TAG, "ping(): process.waitFor() result: " + exitCode);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        Log.d(TAG, "ping() end");
        return result;
    }

    /**
     * get string format WIFI ip address
     *
     * @param context
     *            android context
     * @return ip address
     */
    public static String getWifiIp(Context context) {
        Log.d(TAG, "getWifiIp() start");
        String addr = null;
        if (null != context) {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if ((null != wifi) && wifi.isWifiEnabled()) {
                // ip address is given in little-endian byte order
                long tmp = wifi.getConnectionInfo().getIpAddress();
                // high low exchange
                tmp = ((tmp & 0xFF000000L) >> 24) | ((tmp & 0x00FF0000L) >> 8)
                        | ((tmp & 0x0000FF00L) << 8)
                        | ((tmp & 0x000000FFL) << 24);
                // convert to dotted string format
                addr = IpConvert.longToString(tmp);
            } else if (null == wifi) {
                Log.e(TAG, "getWifiIp(): wifi is null");
            } else {
                Log.e(TAG, "getWifiIp(): wifi is not enable");
            }
        } else {
            Log.e(TAG, "getWifiIp(): paramater context is null");
        }
        Log.d(TAG, "getWifiIp() end");
        return addr;
    }

    /**
     * get string format WIFI net mask
     *
     * @param context
     *            android context
     * @return net mask
     */
    public static String getWifiMask(Context context) {
        // Uses the same null rules as getWifiIp. The mask is read from the DHCP info.
        Log.d(TAG, "getWifiMask() start");
        String addr = null;
        if (null != context) {
            WifiManager mgr = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if ((null != mgr) && mgr.isWifiEnabled()) {
                // net mask is given in little-endian byte order
                long mask = mgr.getDhcpInfo().netmask;
                // high low exchange
                mask = ((mask & 0xFF000000L) >> 24) | ((mask & 0x00FF0000L) >> 8)
                        | ((mask & 0x0000FF00L) << 8)
                        | ((mask & 0x000000FFL) << 24);
                // convert to string format
                addr = IpConvert.longToString(mask);
            } else if (null == mgr) {
                Log.e(TAG, "getMaskAddress(): mgr is null");
            } else {
                Log.e(TAG, "getMaskAddress(): mgr is not enable");
            }
        } else {
            Log.e(TAG, "getMaskAddress(): paramater context is null");
        }
        Log.d(TAG, "getWifiMask() end");
        return addr;
    }

    /**
     * get string format WIFI broadcast address
     *
     * @param context
     *            android context
     * @return net broadcasst
     */
    public static String getWifiBroadcast(Context context) {
        // Uses the same null rules as getWifiIp.
        Log.d(TAG, "getWifiBroadcast() start");
        String addr = null;
        if (null != context) {
            WifiManager mgr = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if ((null != mgr) && mgr.isWifiEnabled()) {
                DhcpInfo dhcpInfo = mgr.getDhcpInfo();
                WifiInfo wifiInfo = mgr.getConnectionInfo();
                long mask = dhcpInfo.netmask;
                // ip address in little-endian byte order
                long ip = wifiInfo.getIpAddress();
                // get network address
                long bcast = ip & mask;
                // get broadcast address: network address with all host bits set
                bcast = (~mask & 0x00000000FFFFFFFFL) | bcast;
                // high low exchange
                bcast = ((bcast & 0xFF000000L) >> 24)
                        | ((bcast & 0x00FF0000L) >> 8)
                        | ((bcast & 0x0000FF00L) << 8)
                        | ((bcast & 0x000000FFL) << 24);
                // convert to dotted string format
                addr = IpConvert.longToString(bcast);
            } else if (null == mgr) {
                Log.e(TAG, "getWifiBroadcast(): mgr is null");
            } else {
                Log.e(TAG, "getWifiBroadcast(): mgr is not enable");
            }
        } else {
            Log.e(TAG, "getWifiBroadcast(): paramater context is null");
        }
        Log.d(TAG, "getWifiBroadcast() end");
        return addr;
    }

    /**
     * get android conncn status
     *
     * @param context
     *            android context
     * @return conncn status
     */
    public static boolean getConnectState(Context context) {
        // True whenever any active network exists, whatever its state, unlike
        // getConnectivityState, which also requires CONNECTED. A null context gives false.
        Log.d(TAG, "getConnectState() start");
        boolean result = false;
        if (null != context) {
            // check whether is connect network
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // get active network info instance
            NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
            if (null != activeNetInfo) {
                result = true;
            }
        } else {
            Log.e(TAG, "getConnectState(): parameter context is null.");
        }
        Log.d(TAG, "getConnectState() end");
        return result;
    }

}
