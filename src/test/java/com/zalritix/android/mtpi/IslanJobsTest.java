/*
 * The box process is launched once for the class. Each test gets a fresh phone Adapter, started
 * before it and stopped after it. Events for the phone arrive through the Adapter's callback into
 * mEvents, and events at the box are read from the box process's output with sBox.awaitEvent. The
 * discover and connect helpers carry each echo's Tag into ActionManager, so that later actions are
 * addressed to that box.
 */
package com.zalritix.android.mtpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalritix.android.mtpi.adapter.Adapter;
import com.zalritix.android.mtpi.adapter.description.DeviceDescription;
import com.zalritix.android.mtpi.adapter.description.DeviceRole;
import com.zalritix.android.mtpi.protocol.islan.udp.socket.HeartbeatThread;
import com.zalritix.android.mtpi.protocol.islan.udp.socket.UdpListenThread;
import com.zalritix.android.mtpi.protocol.islan.udp.utility.IpConvert;
import com.zalritix.istouch.client.screenmoving.api.ActionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The phone side (role 1) here, the box (MtpiService) in a second process, over iSLan on this
 * machine. Actions are built by the client's own api/ActionManager.
 */
@RunWith(RobolectricTestRunner.class)
public class IslanJobsTest {
    /**
     * Each poll waits this long, and the wait starts again after each skipped event, so one
     * awaitEvent can take longer than WAIT in total.
     */
    private static final long WAIT = 10000;
    /**
     * Static and shared by all tests, because launching a box can take up to 120 s.
     */
    private static BoxProcess sBox;

    /**
     * Filled by the phone Adapter's callback and drained by awaitEvent, which discards any event
     * whose name does not match.
     */
    private final BlockingQueue<JSONObject> mEvents = new LinkedBlockingQueue<JSONObject>();
    private final Adapter mPhone = new Adapter();
    private final ActionManager mActions = new ActionManager();

    @BeforeClass
    public static void startBox() throws Exception {
        sBox = BoxProcess.launch();
    }

    @AfterClass
    public static void stopBox() throws Exception {
        // Null when launch threw, so there is nothing to kill.
        if (sBox != null) {
            sBox.close();
        }
    }

    @Before
    public void startPhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same loopback Wi-Fi as the box, so both sides see 127.0.0.1.
        BoxProcess.useLoopbackWifi(context);
        DeviceDescription des = new DeviceDescription();
        des.setName("Phone");
        des.setDeviceID("phone-1");
        des.setIp("127.0.0.1");
        des.setProtocol(1);
        des.setRole(DeviceRole.ROLE_CLIENT);
        // Each result is parsed as JSON; a result that is not JSON throws a RuntimeException from
        // the callback.
        assertTrue(mPhone.start(context, des, result -> {
            try {
                mEvents.add(new JSONObject(result));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @After
    public void stopPhone() {
        mPhone.stop();
    }

    /**
     * Returns the first event with this name, or null once no event arrives within WAIT. Events it
     * skips are consumed and are not seen by later calls.
     */
    private JSONObject awaitEvent(String name) throws Exception {
        JSONObject event;
        while ((event = mEvents.poll(WAIT, TimeUnit.MILLISECONDS)) != null) {
            if (name.equals(event.optString("Event"))) {
                return event;
            }
        }
        return null;
    }

    private JSONObject discover() throws Exception {
        // A false from action fails the test here, before any wait.
        assertTrue(mPhone.action(mActions.deviceDiscovery()));
        JSONObject echo;
        // Only the box at 127.0.0.1: other boxes on this machine may answer too.
        do {
            echo = awaitEvent("OnDeviceDiscoveryEcho");
            assertNotNull(echo);
        } while (!"127.0.0.1".equals(new JSONObject(echo.getString("Param")).getString("Ip")));
        return echo;
    }

    /** Discovers the box, connects with the password and gives OnConnectEcho's Param. */
    private JSONObject connect(String password) throws Exception {
        JSONObject echo = discover();
        // The discovered box's Tag is set before connect, so the connect action goes to that box.
        mActions.setTag(echo.getString("Tag"));
        assertTrue(mPhone.action(mActions.connect("Phone", password, "127.0.0.1", 1, null)));
        JSONObject connected = awaitEvent("OnConnectEcho");
        assertNotNull(connected);
        // The session is the box that discovery found.
        assertEquals(echo.getString("Tag"), connected.getString("Tag"));
        // Later actions in the test use the session Tag.
        mActions.setTag(connected.getString("Tag"));
        return new JSONObject(connected.getString("Param"));
    }

    @Test
    public void discoveryFindsTheBoxByName() throws Exception {
        JSONObject param = new JSONObject(discover().getString("Param"));
        assertEquals(BoxProcess.NAME, param.getString("Name"));
        assertTrue(param.getBoolean("PasswordFlag"));
    }

    @Test
    public void connectChecksThePassword() throws Exception {
        // Each connect call runs a fresh discovery, so the wrong password and then the right one
        // are tried in one test.
        assertFalse(connect("0000").getBoolean("Result"));
        assertTrue(connect(BoxProcess.PASSWORD).getBoolean("Result"));
    }

    @Test
    public void inputAfterAWrongPasswordDoesNotReachTheBox() throws Exception {
        // A phone that connected before stays trusted until it disconnects.
        assertTrue(connect(BoxProcess.PASSWORD).getBoolean("Result"));
        assertTrue(mPhone.action(mActions.disconnect()));
        // Waiting for OnDisconnect at the box makes sure it has handled the disconnect before the
        // wrong-password connect.
        assertNotNull(sBox.awaitEvent("OnDisconnect", WAIT));

        assertFalse(connect("0000").getBoolean("Result"));
        assertTrue(mPhone.action(mActions.key(24)));
        // A shorter wait, since null is expected here and the test always waits the full 2000 ms.
        assertNull(sBox.awaitEvent("OnKey", 2000));
    }

    @Test
    public void remoteInputComesOutAtTheBox() throws Exception {
        assertTrue(connect(BoxProcess.PASSWORD).getBoolean("Result"));

        assertTrue(mPhone.action(mActions.key(23)));
        assertEquals(23, param(sBox.awaitEvent("OnKey", WAIT)).getInt("Key"));

        // The coordinates are compared with a delta of 0, so they must arrive exactly; 120.5 and
        // 40.25 are exact binary fractions.
        assertTrue(mPhone.action(mActions.touch(2, 120.5, 40.25)));
        JSONObject touch = param(sBox.awaitEvent("OnTouch", WAIT));
        assertEquals(2, touch.getInt("Event"));
        assertEquals(120.5, touch.getDouble("X"), 0);
        assertEquals(40.25, touch.getDouble("Y"), 0);

        assertTrue(mPhone.action(mActions.showVideo("http://127.0.0.1/v.mp4", "Film", 30, true)));
        JSONObject video = param(sBox.awaitEvent("OnShowVideo", WAIT));
        assertEquals("http://127.0.0.1/v.mp4", video.getString("Url"));
        assertEquals("Film", video.getString("Name"));
        assertEquals(30, video.getInt("Time"));

        assertTrue(mPhone.action(mActions.playStart()));
        assertNotNull(sBox.awaitEvent("OnPlayStart", WAIT));
    }

    @Test
    public void getAppListGivesTheBoxApps() throws Exception {
        assertTrue(connect(BoxProcess.PASSWORD).getBoolean("Result"));
        assertTrue(mPhone.action(mActions.getAppList()));
        JSONObject echo = awaitEvent("OnGetAppListEcho");
        assertNotNull(echo);
        // Data is a JSON array encoded as a string inside the Param string, so the echo is parsed
        // three times. The box's first app must be this client's package.
        JSONArray apps = new JSONArray(new JSONObject(echo.getString("Param")).getString("Data"));
        assertEquals("com.zalritix.istouch.client.screenmoving", apps.getJSONObject(0).getString("PackName"));
    }

    @Test
    public void disconnectComesOutAtTheBox() throws Exception {
        assertTrue(connect(BoxProcess.PASSWORD).getBoolean("Result"));
        assertTrue(mPhone.action(mActions.disconnect()));
        JSONObject event = sBox.awaitEvent("OnDisconnect", WAIT);
        assertEquals("127.0.0.1", param(event).getString("Ip"));
    }

    @Test
    public void echoActionsOfTheClientReachTheBox() throws Exception {
        // The phone only discovers the box here and never connects, and these echo actions still
        // reach it. Their event names begin with a lower-case "on".
        mActions.setTag(discover().getString("Tag"));
        assertTrue(mPhone.action(mActions.getNetworkStateEcho(true)));
        assertTrue(param(sBox.awaitEvent("onGetNetworkStateEcho", WAIT)).getBoolean("networkAvailable"));
        assertTrue(mPhone.action(mActions.setWifiEcho(2)));
        assertEquals(2, param(sBox.awaitEvent("onSetWifiEcho", WAIT)).getInt("setWifiResult"));
    }

    @Test
    public void malformedActionGivesFalse() throws Exception {
        // The first string is not JSON. The second is JSON with Action, Param and Info but no Tag,
        // and it also gives false.
        assertFalse(mPhone.action("Key 23"));
        assertFalse(mPhone.action("{\"Action\":\"Key\",\"Param\":\"{}\",\"Info\":\"{\\\"Ip\\\":\\\"127.0.0.1\\\",\\\"Protocol\\\":1}\"}"));
    }

    @Test
    public void actionForAProtocolNotRunningGivesFalse() throws Exception {
        // DLNA (2) is not started by this iSLan-only phone.
        assertFalse(mPhone.action("{\"Action\":\"PlayStart\",\"Info\":\"{\\\"Ip\\\":\\\"127.0.0.1\\\",\\\"Protocol\\\":2}\"}"));
    }

    @Test
    public void stopEndsTheListeningThread() throws Exception {
        // Counts the live UdpListenThread instances in the whole JVM, including any left by
        // earlier tests, so the test asserts a drop rather than zero.
        int listening = listeners();
        mPhone.stop();
        // Polls up to 100 × 20 ms, that is 2 s, for the listening thread to end.
        for (int i = 0; i < 100 && listeners() >= listening; i++) {
            Thread.sleep(20);
        }
        assertTrue(listeners() < listening);
    }

    @Test
    public void heartbeatGoesOnWhilePeersComeAndGo() throws Exception {
        HeartbeatThread heartbeat = new HeartbeatThread() {
            @Override
            protected void _heartbeat(String ip) {
            }

            @Override
            protected void _timeout(String ip) {
            }
        };
        heartbeat.startThread(1000, 1);
        for (int i = 0; i < 20000 && heartbeat.isAlive(); i++) {
            heartbeat.add("10.0.0." + i % 50);
            heartbeat.remove("10.0.0." + (i + 25) % 50);
        }
        assertTrue(heartbeat.isAlive());
        heartbeat.stopThread();
    }

    @Test
    public void ipConvertGivesTheUnsignedAddressOrMinusOne() {
        assertEquals(0xC0A80105L, IpConvert.stringToLong("192.168.1.5"));
        assertEquals(-1, IpConvert.stringToLong("192.168.one.5"));
    }

    private static int listeners() {
        int count = 0;
        // Thread.getAllStackTraces gives a snapshot of the threads alive at that moment.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof UdpListenThread && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The assertion makes a timed-out event fail here instead of throwing NullPointerException
     * when Param is read.
     */
    private static JSONObject param(JSONObject event) throws Exception {
        assertNotNull(event);
        return new JSONObject(event.getString("Param"));
    }
}
