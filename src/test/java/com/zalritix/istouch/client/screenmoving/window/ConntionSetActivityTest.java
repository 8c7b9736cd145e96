/*
 * Drives the connection screen under Robolectric against real UDP and HTTP peers: the in-test Box,
 * which answers discovery and login on port 5000, a separate box process from BoxProcess, and a
 * panel HTTP server that hands out user ids. Each test opens the screen through start(), which
 * stamps mLastTimer, and taps restamp it, so tearDown can wait out the screen's 5 s timers.
 * findBox and enterPassword poll the list and the dialog through waitFor. waitFor idles the main
 * looper between checks, so UI work posted by the network replies runs while the test waits.
 * Outcomes are read from the application's server address and user id and from the latest toast.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.zalritix.android.mtpi.BoxProcess;
import com.zalritix.android.mtpi.protocol.islan.udp.data.BytesStream;
import com.zalritix.android.mtpi.protocol.islan.udp.message.iSLanMessage;
import com.zalritix.android.mtpi.protocol.islan.udp.utility.IpConvert;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.framework.dialog.Input;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.panel.PanelUserServer;

/** The connection screen against a box here (a small iSLan peer) and the panel user stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConntionSetActivityTest {
    /**
     * Device id that the Box announces in its discovery reply and that findBox looks for.
     * PanelUserServer.userId(BOX_ID) is the user id expected for it.
     */
    private static final String BOX_ID = "h6-test-box";
    private static final String BOX_IP = "127.0.0.66";

    private MainApplication mApp;
    private PanelUserServer mPanel;
    /**
     * Set only by tests that need the in-test Box; tearDown closes it when it is non-null.
     */
    private Box mBox;
    /** When the screen last started one of its 5 s timers (search or login). */
    private long mLastTimer = 0;

    @Before
    public void setUp() throws Exception {
        mApp = (MainApplication) RuntimeEnvironment.getApplication();
        // Done before any activity is built, so every screen in these tests searches over
        // loopback.
        BoxProcess.useLoopbackWifi(mApp);
        // Port 0 lets the system pick a free port; the screen looks up user ids at mPanel.url()
        // until a test points OBTAIN_UUID elsewhere.
        mPanel = new PanelUserServer(0);
        ConstantValues.OBTAIN_UUID = mPanel.url();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The screen's timers are not cancelled with it: let them fire here, not in the next test
        waitFor(() -> System.currentTimeMillis() > mLastTimer + 5300, 6000);
        if (mBox != null) {
            // Closing the sockets makes the blocked receive calls throw, so both serve threads
            // leave their loops.
            mBox.close();
        }
        mPanel.stop();
        // Runs after every test, whether or not that test connected.
        mApp.getApiManager().stop();
    }

    @Test
    public void lockedBoxIsListedAndConnectsOnlyWithItsPassword() throws Exception {
        // The project's own box side (MtpiService) in a second process, at 127.0.0.1
        BoxProcess box = BoxProcess.launch();
        try {
            ConntionSetActivity activity = start();
            ListView list = activity.findViewById(R.id.listViewDevice);
            int pos = findBox(list, "box-1");
            Map<?, ?> item = (Map<?, ?>) list.getAdapter().getItem(pos);
            assertEquals(BoxProcess.NAME, item.get("NAME"));
            assertEquals(R.drawable.set_lock, item.get("LOCK"));

            enterPassword(activity, list, pos, "0000");
            // The failure shows only as a toast, so the test polls the latest toast text.
            waitFor(() -> mApp.getString(R.string.sm_str_login_failed).equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertNull(mApp.getmServerAddr());
            assertFalse(activity.isFinishing());

            enterPassword(activity, list, pos, BoxProcess.PASSWORD);
            waitFor(activity::isFinishing, 5000);
            assertEquals(mApp.getString(R.string.sm_success_connection), ShadowToast.getTextOfLatestToast());
            assertEquals("127.0.0.1", mApp.getmServerAddr());
            assertEquals(PanelUserServer.userId("box-1"), mApp.getmUUID());
        } finally {
            // In finally, so the second process ends even when an assertion fails.
            box.close();
        }
    }

    @Test
    public void openBoxConnectsOnTapWithoutAskingAPassword() throws Exception {
        // An empty password makes mPassword.length() > 0 false in the discovery reply, so the row
        // is expected to carry the unlocked icon.
        mBox = new Box("Kitchen", "", true);
        ConntionSetActivity activity = start();
        ListView list = activity.findViewById(R.id.listViewDevice);
        int pos = findBox(list, BOX_ID);
        assertEquals(R.drawable.set_unlock, ((Map<?, ?>) list.getAdapter().getItem(pos)).get("LOCK"));
        // Restamped before the tap because connecting starts the login timer that tearDown must
        // wait out.
        mLastTimer = System.currentTimeMillis();
        shadowOf(list).performItemClick(pos);
        // An open box must connect without the password dialog.
        assertFalse(Input.isShowing());
        waitFor(activity::isFinishing, 3000);
        assertEquals(BOX_IP, mApp.getmServerAddr());
    }

    /**
     * The panel handler holds its answer until the test has seen the screen finish, or for at most
     * 5 s. The user id therefore arrives after the connect, and the test expects it to reach the
     * application anyway.
     */
    @Test
    public void userIdThatComesAfterTheConnectEchoStillReachesTheApplication() throws Exception {
        mBox = new Box("Kitchen", "", true);
        CountDownLatch connected = new CountDownLatch(1);
        HttpServer panel = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        panel.createContext(PanelUserServer.PATH, exchange -> {
            try {
                // The await result is ignored: after 5 s the handler answers even if the latch was
                // never released.
                connected.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // answer now
            }
            byte[] body = PanelUserServer.userId(BOX_ID).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        panel.start();
        // Replaces the URL that setUp set; the panel from setUp is still stopped in tearDown.
        ConstantValues.OBTAIN_UUID = "http://127.0.0.1:" + panel.getAddress().getPort() + PanelUserServer.PATH;
        try {
            ConntionSetActivity activity = start();
            ListView list = activity.findViewById(R.id.listViewDevice);
            int pos = findBox(list, BOX_ID);
            mLastTimer = System.currentTimeMillis();
            shadowOf(list).performItemClick(pos);
            waitFor(activity::isFinishing, 3000);
            // Released only after the screen has finished, which is the order this test is about.
            connected.countDown();
            waitFor(() -> PanelUserServer.userId(BOX_ID).equals(mApp.getmUUID()), 3000);
        } finally {
            panel.stop(0);
        }
    }

    /**
     * With answerLogin false, login packets fall into the serve loop's skip branch, so no reply
     * ever comes. The screen is then expected to show the timeout toast no sooner than
     * LOGIN_LOADING_TIMEOUT, less 100 ms of slack.
     */
    @Test
    public void boxThatNeverAnswersTheLoginTimesOut() throws Exception {
        mBox = new Box("Living room", "1234", false);
        ConntionSetActivity activity = start();
        ListView list = activity.findViewById(R.id.listViewDevice);
        enterPassword(activity, list, findBox(list, BOX_ID), "1234");
        // Taken after enterPassword has clicked OK, so the measured time is at most the timer's
        // run; the 100 ms allows for scheduling.
        long start = System.currentTimeMillis();
        waitFor(() -> mApp.getString(R.string.str_network_timeout).equals(ShadowToast.getTextOfLatestToast()), 7000);
        assertTrue(System.currentTimeMillis() - start >= ConntionSetActivity.LOGIN_LOADING_TIMEOUT - 100);
        assertFalse(activity.isFinishing());
        assertNull(mApp.getmServerAddr());
    }

    /**
     * With no Box bound, no discovery reply arrives. The searching dialog must show at once and
     * close no sooner than SEARCH_LOADING_TIMEOUT, leaving an empty list.
     */
    @Test
    public void withoutBoxTheSearchEndsAfterFiveSecondsWithAnEmptyList() throws Exception {
        long start = System.currentTimeMillis();
        ConntionSetActivity activity = start();
        Dialog searching = ShadowDialog.getLatestDialog();
        assertTrue(searching.isShowing());
        waitFor(() -> !searching.isShowing(), 8000);
        assertTrue(System.currentTimeMillis() - start >= ConntionSetActivity.SEARCH_LOADING_TIMEOUT);
        assertEquals(0, ((ListView) activity.findViewById(R.id.listViewDevice)).getAdapter().getCount());
    }

    @Test
    public void wifiEntryOpensTheSystemWifiSettings() {
        ConntionSetActivity activity = start();
        activity.findViewById(R.id.layoutWifi).performClick();
        // The click is expected to start an intent with the system Wi-Fi settings action, read
        // from the shadow's started-activity queue.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void showConnectDialogActionOpensThisScreen() {
        // Resolved through the manifest, so this checks the intent filter rather than any code in
        // the screen.
        Intent intent = new Intent(ConstantValues.INTENT_SHOW_CONNECT_DIALOG);
        assertEquals(ConntionSetActivity.class.getName(),
                mApp.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void panelUserIdFromTheSettingsServerOrNullWhenItIsDown() {
        // Built without setup(), so no lifecycle runs and no search starts; doPost is called
        // directly, once while the panel is up and once after it has stopped.
        ConntionSetActivity activity = Robolectric.buildActivity(ConntionSetActivity.class).get();
        assertEquals(PanelUserServer.userId(BOX_ID), activity.doPost(BOX_ID));
        mPanel.stop();
        assertNull(activity.doPost(BOX_ID));
    }

    private ConntionSetActivity start() {
        // Stamped before setup() because setup starts the 5 s search timer.
        mLastTimer = System.currentTimeMillis();
        return Robolectric.buildActivity(ConntionSetActivity.class).setup().get();
    }

    /** Waits until the box with that device id is listed and gives its position. */
    private static int findBox(ListView list, String deviceId) throws InterruptedException {
        // An array, so the lambda can write the position. Every poll rescans all rows, and if the
        // id appears twice the last position wins; -1 is never returned, as waitFor fails first.
        int[] pos = {-1};
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (deviceId.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("DEVICEID"))) {
                    pos[0] = i;
                }
            }
            return pos[0] >= 0;
        }, 3000);
        return pos[0];
    }

    /** Taps the box once its user id is in, and enters password in the dialog it asks. */
    private void enterPassword(ConntionSetActivity activity, ListView list, int pos, String password) throws Exception {
        // Cleared so that the wait below sees the user id fetched for this tap rather than one
        // left by an earlier call, as in the second enterPassword of the first test.
        activity.mUuid = null;
        shadowOf(list).performItemClick(pos);
        // The dialog is expected to be showing as soon as the click returns, before the user id is
        // in.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> activity.mUuid != null, 3000);
        ((EditText) shadowOf(dialog).getView()).setText(password);
        // Stamped just before OK, since OK starts the login timer.
        mLastTimer = System.currentTimeMillis();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Checks the condition at least once, even with a zero timeout. Each round idles the main
     * looper first, then fails with "timed out" once the deadline has passed, otherwise sleeps 20
     * ms and retries.
     */
    private static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * A box on this machine, as far as iSLan goes: answers discovery and (if it does) login. It
     * hears the phones' broadcast on 127.255.255.255 and is reached at its own address BOX_IP.
     */
    private static class Box {
        /**
         * PHONE and SERVER are passed to iSLanMessage.make for every reply, SERVER first.
         */
        private static final String PHONE = "com.zalritix.istouch.client.screenmoving.application.MainApplication";
        private static final String SERVER = "com.zalritix.istouch.server.service.NetworkService";
        /**
         * Both sockets listen on port 5000, one on the loopback broadcast address and one on
         * BOX_IP.
         */
        private final DatagramSocket mBroadcast = bind("127.255.255.255");
        private final DatagramSocket mUnicast = bind(BOX_IP);
        private final String mName;
        private final String mPassword;
        private final boolean mAnswerLogin;

        /**
         * Starts one serve thread per socket; the threads run until close() closes the sockets.
         */
        Box(String name, String password, boolean answerLogin) throws Exception {
            mName = name;
            mPassword = password;
            mAnswerLogin = answerLogin;
            new Thread(() -> serve(mBroadcast)).start();
            new Thread(() -> serve(mUnicast)).start();
        }

        private static DatagramSocket bind(String ip) {
            try {
                // Created unbound so that address reuse is set before bind, because the option
                // only affects later binds. A bind failure is rethrown unchecked and surfaces from
                // the Box constructor.
                DatagramSocket socket = new DatagramSocket(null);
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(ip, 5000));
                return socket;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * One buffer is reused for every packet. Messages that unmake rejects are skipped, and the
         * first int of the body selects the request: 1 for discovery and 2 for login, the latter
         * only when mAnswerLogin is set. Any other request is dropped. Exceptions end only the
         * current round; the loop stops once the socket is closed.
         */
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
                        // Discovery reply fields, in the order written: reply code, a zero byte,
                        // BOX_IP as a long, port 5000, the name, BOX_ID, and whether a password is
                        // set.
                        out.writeInt(268435457);
                        out.writeByte((byte) 0);
                        out.writeLong(IpConvert.stringToLong(BOX_IP));
                        out.writeInt(5000);
                        out.writeString(mName);
                        out.writeString(BOX_ID);
                        out.writeBoolean(mPassword.length() > 0);
                    } else if (id == 2 && mAnswerLogin) { // login
                        // The first string is read only to reach the second, which is taken as the
                        // password.
                        in.readString();
                        String password = in.readString();
                        out.writeInt(268435458);
                        // A null password counts as empty. Box("Kitchen", "", true) thus accepts
                        // an absent password, and Box("Living room", "1234", false) would accept
                        // only "1234" if it answered at all.
                        out.writeBoolean(mPassword.equals(password == null ? "" : password));
                        out.writeString(BOX_IP);
                    } else {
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
}
