/*
 * Answers questions about the device's network: whether the active network is connected or merely
 * present, which non-loopback IPv4 addresses the local interfaces carry (as dotted text or as
 * numbers), whether a host answers one ping, and the Wi-Fi address, netmask and broadcast address.
 * The methods share no state and can be called in any order. The Wi-Fi values arrive from
 * WifiManager with the first octet in the lowest byte, so each Wi-Fi method reverses the byte
 * order before handing the value to IpConvert.longToString for dotted text. Expected failures such
 * as a null context, disabled Wi-Fi or a SocketException are logged or printed and reported as
 * false or null.
 */
package com.zalritix.istouch.framework.network.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.zalritix.istouch.framework.utility.convert.TypeConvert;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class NetUtility
{
    protected static final String TAG = "NetUtility";

    /**
     * Returns true only when the active network's state is CONNECTED; a null context, no active
     * network, any other state or an exception while querying gives false.
     */
    public static boolean getConnectivityState(Context context)
    {
        Log.d(TAG, "getConnectivityState() start");
        
        boolean result = false;
        
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null) {
                    NetworkInfo.State state = ni.getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        result = true;
                    } else if (state == NetworkInfo.State.CONNECTING) {
                        result = false;
                    } else if (state == NetworkInfo.State.DISCONNECTED) {
                        result = false;
                    } else if (state == NetworkInfo.State.DISCONNECTING) {
                        result = false;
                    } else if (state == NetworkInfo.State.SUSPENDED) {
                        result = false;
                    } else if (state == NetworkInfo.State.UNKNOWN) {
                        result = false;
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
     * Walks the interfaces, skipping one whose display name is "lo", and keeps addresses that are
     * not loopback and whose text form is IPv4, converting each through TypeConvert.bytesToInt and
     * IpConvert.longToString. An empty list means nothing matched; null means enumerating the
     * interfaces failed with a SocketException.
     */
    public static List<String> getStringIpList()
    {
        Log.d(TAG, "getStringIpList() start");
        
        List<String> list = new ArrayList<String>();
        
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                if (!intf.getDisplayName().equals("lo")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                            int ip = 0;
                            byte[] data = inetAddress.getAddress();
                            if (data != null) {
                                ip = TypeConvert.bytesToInt(data);
                                list.add(IpConvert.longToString(ip));
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
            list.clear();
            list = null;
        }
        
        Log.d(TAG, "getStringIpList() end");
        
        return list;
    }
    
    /**
     * Same walk, filters and null-on-SocketException rule as getStringIpList, but returns the
     * number from TypeConvert.bytesToInt widened to long with sign extension, so an address whose
     * int is negative gives a negative Long.
     */
    public static List<Long> getLongIpList()
    {
        Log.d(TAG, "getLongIpList() start");
        
        List<Long> list = new ArrayList<Long>();
        
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                if (!intf.getDisplayName().equals("lo")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                            long ip = 0;
                            byte[] data = inetAddress.getAddress();
                            if (data != null) {
                                ip = TypeConvert.bytesToInt(data);
                                list.add(ip);
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
            list.clear();
            list = null;
        }
        
        Log.d(TAG, "getLongIpList() end");
        
        return list;
    }
    
    /**
     * Runs the system ping with one packet and -w as its deadline in seconds, blocking until it
     * exits; exit code 0, meaning a reply arrived, gives true, while a non-zero code, an
     * IOException or an interrupt gives false.
     */
    public static boolean ping(String host, int timeout)  
    {
        Log.d(TAG, "ping() start");
        
        boolean result = false;

        try {
            String command = "ping -c 1 -w " + timeout + " " + host;
            // exec(String) splits the command on whitespace and starts the program directly,
            // without a shell.
            Process process = Runtime.getRuntime().exec(command);
            int ret = process.waitFor();
            process.destroy();
            if (ret == 0) {
                result = true;
            } else {
                Log.e(TAG, "ping(): process.waitFor() result: " + ret);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        Log.d(TAG, "ping() end");
        
        return result;
    }
    
    /**
     * Returns null unless the context is non-null and Wi-Fi is enabled; when Wi-Fi is enabled but
     * not associated the address read is 0, which prints as 0.0.0.0.
     */
    public static String getWifiIp(Context context)
    {
        Log.d(TAG, "getWifiIp() start");
        
        String ip = null;
        
        if (context != null) {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            if ((wm != null) && wm.isWifiEnabled()) {
                long data = wm.getConnectionInfo().getIpAddress();
                // 反转字节顺序
                data = ((data & 0xff000000L) >> 24) 
                   | ((data & 0x00ff0000L) >> 8 ) 
                   | ((data & 0x0000ff00L) << 8 ) 
                   | ((data & 0x000000ffL) << 24);
                ip = IpConvert.longToString(data);
            } else if (wm == null) {
                Log.e(TAG, "getWifiIp(): wifi is null");
            } else {                     
                Log.e(TAG, "getWifiIp(): wifi is not enable");
            }
        } else {
            Log.e(TAG, "getWifiIp(): paramater context is null");
        }
        
        Log.d(TAG, "getWifiIp() end");
        
        return ip;
    }
    
    public static String getWifiMask(Context context)
    {
        Log.d(TAG, "getWifiMask() start");
        
        String mask = null;
        
        if (context != null) {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            if ((wm != null) && wm.isWifiEnabled()) {
                long data = wm.getDhcpInfo().netmask;
                // 反转字节顺序
                data = ((data & 0xff000000L) >> 24) 
                   | ((data & 0x00ff0000L) >> 8 ) 
                   | ((data & 0x0000ff00L) << 8 ) 
                   | ((data & 0x000000ffL) << 24);
                mask = IpConvert.longToString(data);
            } else if (wm == null) {
                Log.e(TAG, "getMaskAddress(): mgr is null");
            } else {                     
                Log.e(TAG, "getMaskAddress(): mgr is not enable");
            }
        } else {
            Log.e(TAG, "getMaskAddress(): paramater context is null");
        }
        
        Log.d(TAG, "getWifiMask() end");
        
        return mask;
    }
    
    /**
     * Builds the broadcast address from the current Wi-Fi address and the DHCP netmask, returning
     * null under the same conditions as getWifiIp.
     */
    public static String getWifiBroadcast(Context context)
    {
        Log.d(TAG, "getWifiBroadcast() start");
        
        String broadcast = null;
        
        if (context != null) {
             WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
             if ((wm != null) && wm.isWifiEnabled()) {
                 DhcpInfo di = wm.getDhcpInfo();
                 WifiInfo wi = wm.getConnectionInfo();
                 long mask = di.netmask;
                 long ip = wi.getIpAddress();
                 // AND works byte by byte, so it gives the right network part before the reversal:
                 // 0x0501A8C0 & 0x00FFFFFF gives 0x0001A8C0.
                 long networkPart = ip & mask;
                 // 让主机号全部为1即是广播地址
                 long broadcastPart = (mask ^ 0xffffffffffffffffL) & 0xffffffffL;
                 // XOR with all ones inverts the mask and the 0xffffffffL AND drops bits above 32,
                 // so mask 0x00FFFFFF gives 0xFF000000; ORed with the network part this is
                 // 0xFF01A8C0, reversed to 0xC0A801FF, printed 192.168.1.255.
                 long data = broadcastPart | networkPart;
                 // 反转字节顺序
                 data = ((data & 0xff000000L) >> 24) 
                      | ((data & 0x00ff0000L) >> 8 ) 
                      | ((data & 0x0000ff00L) << 8 ) 
                      | ((data & 0x000000ffL) << 24);
                 broadcast = IpConvert.longToString(data);
             } else if (wm == null) {
                 Log.e(TAG, "getWifiBroadcast(): mgr is null");
             } else {
                 Log.e(TAG, "getWifiBroadcast(): mgr is not enable");
             }
        } else {
            Log.e(TAG, "getWifiBroadcast(): paramater context is null");
        }
        
        Log.d(TAG, "getWifiBroadcast() end");
        
        return broadcast;
    }
    
    /**
     * Unlike getConnectivityState, returns true whenever an active network exists, whatever its
     * state, so a network that is still connecting counts.
     */
    public static boolean getConnectState(Context context)
    {
        Log.d(TAG, "getConnectState() start");
        
        boolean result = false;

        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                result = true;
            } 
        } else {
            Log.e(TAG, "getConnectState(): parameter context is null.");
        }

        Log.d(TAG, "getConnectState() end");
        
        return result;
    }
}
