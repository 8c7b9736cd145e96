/*
 * Drives LoadWindow through its start under Robolectric, with the register and boot URLs in
 * ConstantValues pointed at a local server. It checks what the replies leave in BasePreferences
 * and in the ConstantValues statics, and which screen opens after the splash. Each test uses
 * either the BimsServer from setUp or replying, a bare HttpServer with fixed bodies, so error
 * codes, missing keys and a stopped server can be tried. Background work is awaited with waitFor,
 * and screen changes are read from started-activity intents after the main looper runs past the
 * splash.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubs.bims.BimsServer;

@RunWith(RobolectricTestRunner.class)
public class LoadWindowTest {
    /**
     * Set as the shadow device id, so it must come back as the registered device's imei and in
     * DeviceID.ini.
     */
    private static final String IMEI = "860000000000001";
    /**
     * These are captured when the class loads, before any test changes these static fields; setUp
     * writes them back and the tests compare against them.
     */
    private static final String BUILT_IN_EPG_ID = ConstantValues.EPG_ID;
    private static final String BUILT_IN_SEARCH = ConstantValues.SEARCH_HOST;

    private final MainApplication mApp = (MainApplication) RuntimeEnvironment.getApplication();
    private final BasePreferences mPref = new BasePreferences(mApp);
    private BimsServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new BimsServer(0);
        pointAt(mServer.getPort());
        // Tests write these statics, so each test starts again from the captured built-in values.
        ConstantValues.EPG_ID = BUILT_IN_EPG_ID;
        ConstantValues.SEARCH_HOST = BUILT_IN_SEARCH;
        mApp.ImageLoaderGetInstance().denyNetworkDownloads(true);
        shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void firstRunRegistersBootsAndGoesThroughGuideAndAuthHome() throws Exception {
        Activity load = Robolectric.buildActivity(LoadWindow.class).setup().get();

        // The wait ends only when the prefs hold the server's offline column value and an id has
        // been stored, so both replies have been applied.
        String lastValue = mServer.getSysconfig("BIMS_OFFLINE_COLUMN");
        waitFor(() -> lastValue.equals(mPref.getStringData("offLineColumns")) && mPref.getStringData("zalritixId") != null);
        // The device recorded under the stored id; its fields come from the register request the
        // app sent.
        JsonObject device = mServer.getDevice(mPref.getStringData("zalritixId"));
        assertNotNull(device);
        assertEquals(IMEI, device.get("imei").getAsString());
        assertEquals("android", device.get("device").getAsString());
        assertEquals("2.1.160609", device.get("version").getAsString());
        assertTrue(device.has("mac") && device.has("model"));
        // The boot reply's EPG group id must reach both the static field and the prefs.
        String epgId = mServer.getSysconfig("BIMS_MOBILE_EPG_GROUPID");
        assertEquals(epgId, ConstantValues.EPG_ID);
        assertEquals(epgId, mPref.getStringData("epgId"));
        assertEquals(mServer.getSysconfig("BIMS_SEARCH"), ConstantValues.SEARCH_HOST);
        assertEquals(1, ConstantValues.SHOWFLOATWINDOW);
        File ini = new File(mApp.getFilesDir(), "ini/DeviceID.ini");
        // The ini file can be written after the prefs, so it is polled too; read gives an empty
        // string while the file is missing.
        waitFor(() -> ini.exists() && read(ini).contains("DeviceId=" + IMEI));
        assertTrue(read(ini).startsWith("[DEVICE]"));

        // A first run goes LoadWindow, GuideActivity, AuthesActivity, MainTabActivity, and each
        // step uses the intent the previous screen started.
        Intent guide = afterSplash(load);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Intent auth = clickThrough(GuideActivity.class, guide);
        assertEquals(AuthesActivity.class.getName(), auth.getComponent().getClassName());
        Intent home = clickThrough(AuthesActivity.class, auth);
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void secondStartGoesStraightHomeKeepingTheId() throws Exception {
        // Both flags are true and an id is already stored, so the splash must skip the guide and
        // auth screens and the id must survive.
        mPref.setStringData("zalritixId", "kept");
        mPref.setBooleanData("IS_FIRST_EXECUTE", true);
        mPref.setBooleanData("AUTHES_IS_FIRST", true);

        Intent next = afterSplash(Robolectric.buildActivity(LoadWindow.class).setup().get());

        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The id is checked only after showFloatWindow reaches 1, so the check is not made before
        // that pref is written.
        waitFor(() -> mPref.getIntData("showFloatWindow") == 1);
        assertEquals("kept", mPref.getStringData("zalritixId"));
    }

    @Test
    public void withTheServerDownTheBuiltInValuesStayAndHomeOpens() throws Exception {
        // The server is stopped before the start, so both requests fail.
        mServer.stop();
        mPref.setBooleanData("IS_FIRST_EXECUTE", true);
        mPref.setBooleanData("AUTHES_IS_FIRST", true);

        Intent next = afterSplash(Robolectric.buildActivity(LoadWindow.class).setup().get());

        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // offLineColumns still gets a value with no reply; the other prefs must then hold the
        // built-in constants, and no id is stored.
        waitFor(() -> mPref.getStringData("offLineColumns") != null);
        assertEquals(BUILT_IN_EPG_ID, mPref.getStringData("epgId"));
        assertEquals(BUILT_IN_EPG_ID, ConstantValues.EPG_ID);
        assertEquals(ConstantValues.OFFLINECHANNELS, mPref.getStringData("offLineChannels"));
        assertNull(mPref.getStringData("zalritixId"));
    }

    @Test
    public void errorRepliesStoreNoIdAndPutTheBuiltInValuesBack() throws Exception {
        AtomicInteger served = new AtomicInteger();
        // Register answers with result 900 and boot with resultcode 903; served counts the
        // answered requests.
        HttpServer server = replying("{\"result\":\"900\",\"message\":\"bad\"}", "{\"resultcode\":\"903\"}", served);
        // A stale stored EPG id that the error path must replace with the built-in one.
        mPref.setStringData("epgId", "stale");

        Robolectric.buildActivity(LoadWindow.class).setup();

        // served reaching 2 means both replies went out.
        waitFor(() -> served.get() == 2 && BUILT_IN_EPG_ID.equals(mPref.getStringData("epgId")));
        // The pause after both replies lets a late store of an id show up before the null check.
        Thread.sleep(300);
        server.stop(0);
        assertNull(mPref.getStringData("zalritixId"));
    }

    @Test
    public void aKeyMissingFromTheBootReplyKeepsTheStoredValue() throws Exception {
        // Register gets an empty object and boot carries only the float-window key set to 2. The
        // stored search host must then become SEARCH_HOST, and the EPG id stays built-in.
        HttpServer server = replying("{}", "{\"resultcode\":\"111\",\"sysconfig\":"
                + "[{\"key\":\"BIMS_SHOW_FLOATWINDOW\",\"text\":\"2\"}]}", new AtomicInteger());
        mPref.setStringData("search", "http://127.0.0.1:9/stored");

        Robolectric.buildActivity(LoadWindow.class).setup();

        // showFloatWindow turning 2 shows that the boot reply was applied.
        waitFor(() -> mPref.getIntData("showFloatWindow") == 2);
        server.stop(0);
        assertEquals("http://127.0.0.1:9/stored", ConstantValues.SEARCH_HOST);
        assertEquals(BUILT_IN_EPG_ID, mPref.getStringData("epgId"));
    }

    @Test
    public void aBootReplyWithoutTheFloatWindowKeyStillAppliesTheKeysAfterIt() throws Exception {
        // Only the offline column key is sent, set to c9, so the wait proves keys are still read
        // when the float-window key is absent.
        HttpServer server = replying("{}", "{\"resultcode\":\"111\",\"sysconfig\":"
                + "[{\"key\":\"BIMS_OFFLINE_COLUMN\",\"text\":\"c9\"}]}", new AtomicInteger());

        Robolectric.buildActivity(LoadWindow.class).setup();

        waitFor(() -> "c9".equals(mPref.getStringData("offLineColumns")));
        server.stop(0);
    }

    /** A server that answers every register and boot POST with the given bodies. */
    private static HttpServer replying(String register, String boot, AtomicInteger served) throws IOException {
        // Bound to loopback with port 0, so the system picks a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // One handler serves every path: a path ending in register.json gets the register
            // body, and any other path gets the boot body.
            byte[] body = (path.endsWith("register.json") ? register : boot).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Counted after close, so a count of 2 means both responses were fully sent.
            served.incrementAndGet();
        });
        server.start();
        // Redirects the app's URLs to this server; the calling test must stop it itself.
        pointAt(server.getAddress().getPort());
        return server;
    }

    private static void pointAt(int port) {
        ConstantValues.registerUrl = "http://127.0.0.1:" + port + "/mobile/register.json";
        ConstantValues.bootUrl = "http://127.0.0.1:" + port + "/mobile/boot.json";
    }

    private Intent afterSplash(Activity load) {
        // Advances the main looper's clock 2.1 seconds and runs everything posted up to then,
        // which must include the splash moving on and finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(load.isFinishing());
        // Takes the next started intent off the shadow's queue.
        return shadowOf(load).getNextStartedActivity();
    }

    private static Intent clickThrough(Class<? extends Activity> screen, Intent intent) {
        // The screen is built with the intent the previous screen started, so its extras carry
        // over.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        activity.findViewById(R.id.step_button).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Polls every 20 ms on the test thread without running the main looper, so it waits for work
     * done on other threads; after ten seconds the final assert fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
