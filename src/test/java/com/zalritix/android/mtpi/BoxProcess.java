package com.zalritix.android.mtpi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.zalritix.android.mtpi.service.MtpiService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A TV box on this machine: MtpiService started with name "Living room", password "1234" (role 0,
 * iSLan, Ip 127.0.0.1), running under Robolectric until it is killed. Adapter keeps its state
 * static, so a box needs a process of its own beside the phone side of a test.
 *
 * By hand, in the foreground until Ctrl-C:   mvn -B -q test -Dtest=BoxProcess
 * From a test (a second JVM on the test class path):
 *     BoxProcess box = BoxProcess.launch();            // waits until the box listens
 *     JSONObject e = box.awaitEvent("OnKey", 10000);   // an event the box got, or null
 *     box.close();                                     // kills it
 * The box prints "READY" once started (after JUnit's "."), then "EVENT <json>" for each event
 * that its MessageDispatch gets.
 * Its log goes to target/box-process.log. Both sides use useLoopbackWifi(context) (Wi-Fi IP
 * 127.0.0.1, mask 255.0.0.0, so discovery goes to 127.255.255.255).
 */
@RunWith(RobolectricTestRunner.class)
public class BoxProcess {
    public static final String NAME = "Living room";
    public static final String PASSWORD = "1234";

    private Process mProcess;
    private final BlockingQueue<String> mLines = new LinkedBlockingQueue<String>();

    /**
     * The box itself: not a test, surefire only runs it when asked with -Dtest=BoxProcess.
     */
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        useLoopbackWifi(context);
        JSONObject info = new JSONObject().put("Name", NAME).put("Password", PASSWORD)
                .put("Ip", "127.0.0.1").put("DeviceID", "box-1").put("Protocol", 1)
                .put("Role", 0).put("Host", "127.0.0.1");
        Intent intent = new Intent(context, MtpiService.class).putExtra("DeviceInfo", info.toString());
        Robolectric.buildService(MtpiService.class, intent).create().startCommand(0, 1);
        if (Boolean.getBoolean("box.child")) {
            // Ends with the parent: its pipe to our stdin closes.
            Thread watch = new Thread(() -> {
                try {
                    while (System.in.read() != -1) {
                    }
                } catch (Exception e) {
                    // the parent is gone
                }
                System.exit(0);
            });
            watch.setDaemon(true);
            watch.start();
        }
        System.out.println("READY");
        int seen = 0;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = new ArrayList<ShadowLog.LogItem>(ShadowLog.getLogsForTag("MessageDispatch"));
            for (; seen < logs.size(); seen++) {
                String msg = logs.get(seen).msg;
                if (msg.startsWith("event() start result = ")) {
                    System.out.println("EVENT " + msg.substring("event() start result = ".length()));
                }
            }
            Thread.sleep(20);
        }
    }

    /**
     * Wi-Fi on this machine only: IP 127.0.0.1, mask 255.0.0.0.
     */
    public static void useLoopbackWifi(Context context) throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        DhcpInfo dhcp = new DhcpInfo();
        // Little-endian, as Android gives them.
        dhcp.ipAddress = 0x0100007F;
        dhcp.netmask = 0x000000FF;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /**
     * Start a box in a second JVM and wait until it listens.
     */
    public static BoxProcess launch() throws Exception {
        BoxProcess box = new BoxProcess();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Drobolectric.usePreinstrumentedJars=false", "-Dbox.child=true",
                "org.junit.runner.JUnitCore", BoxProcess.class.getName());
        builder.redirectError(new File("target/box-process.log"));
        box.mProcess = builder.start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(box.mProcess.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    box.mLines.add(line);
                }
            } catch (Exception e) {
                // the box is gone
            }
        });
        reader.setDaemon(true);
        reader.start();
        String line;
        do {
            line = box.mLines.poll(120, TimeUnit.SECONDS);
        } while (line != null && !line.endsWith("READY"));
        if (line == null) {
            box.close();
            throw new IllegalStateException("the box did not start, see target/box-process.log");
        }
        return box;
    }

    /**
     * The next event of that name that the box got, skipping others; null after timeoutMs.
     */
    public JSONObject awaitEvent(String name, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        long left;
        while ((left = end - System.currentTimeMillis()) > 0) {
            String line = mLines.poll(left, TimeUnit.MILLISECONDS);
            if (line != null && line.startsWith("EVENT ")) {
                JSONObject event = new JSONObject(line.substring(6));
                if (name.equals(event.optString("Event"))) {
                    return event;
                }
            }
        }
        return null;
    }

    public void close() throws Exception {
        mProcess.destroy();
        mProcess.waitFor(10, TimeUnit.SECONDS);
    }
}
