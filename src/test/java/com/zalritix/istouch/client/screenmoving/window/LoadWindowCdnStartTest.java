/*
 * Starts LoadWindow under Robolectric against the stub BimsServer and checks the work the start
 * does in the app's files directory. It copies YstCdnManager, makes it executable without write
 * access for others, and runs it with -cp 8090. It copies the LogCfg.ini asset byte for byte under
 * ini, and it writes DeviceID.ini with the shadow telephony device id. A second test calls
 * Resource.setFileAccess directly on a small script.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.jni.screenmoving.Resource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.bims.BimsServer;

/** The start's file work: the assets copied out, DeviceID.ini, and the CDN manager run. */
@RunWith(RobolectricTestRunner.class)
public class LoadWindowCdnStartTest {
    private final MainApplication mApp = (MainApplication) RuntimeEnvironment.getApplication();
    private BimsServer mServer;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed and the real port is read back; both URLs must point at it before
        // LoadWindow is built.
        mServer = new BimsServer(0);
        String host = "http://127.0.0.1:" + mServer.getPort();
        ConstantValues.registerUrl = host + "/mobile/register.json";
        ConstantValues.bootUrl = host + "/mobile/boot.json";
        mApp.ImageLoaderGetInstance().denyNetworkDownloads(true);
        // This id must later appear as DeviceId= in ini/DeviceID.ini.
        shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void startCopiesTheAssetsAndRunsTheCdnManagerOnPort8090() throws Exception {
        Robolectric.buildActivity(LoadWindow.class).setup();

        File log = new File(mApp.getFilesDir(), "YstCdnManager.log");
        // The log can appear after setup returns, so it is polled for up to ten seconds.
        LoadWindowTest.waitFor(log::exists);
        List<String> lines = Files.readAllLines(log.toPath());
        // The first log line must be the program name followed by -cp 8090.
        assertEquals("YstCdnManager -cp 8090", lines.get(0));
        assertTrue(new File(mApp.getFilesDir(), "YstCdnManager").canExecute());
        assertFalse(Files.getPosixFilePermissions(new File(mApp.getFilesDir(), "YstCdnManager").toPath())
                .contains(PosixFilePermission.OTHERS_WRITE));
        // The asset stream and the copy under ini must hold the same bytes.
        try (InputStream asset = mApp.getAssets().open("LogCfg.ini")) {
            assertArrayEquals(asset.readAllBytes(),
                    Files.readAllBytes(new File(mApp.getFilesDir(), "ini/LogCfg.ini").toPath()));
        }
        assertTrue(Files.readString(new File(mApp.getFilesDir(), "ini/DeviceID.ini").toPath())
                .contains("DeviceId=860000000000002"));
    }

    @Test
    public void resourceMakesAFileExecutableButNotWritableByOthers() throws Exception {
        File file = new File(mApp.getFilesDir(), "tool");
        Files.write(file.toPath(), "#!/bin/sh\n".getBytes());
        Resource.setFileAccess(file);
        // The execute bit is polled rather than checked at once, so the test holds whether the
        // change lands before or after setFileAccess returns.
        LoadWindowTest.waitFor(file::canExecute);
        assertFalse(Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
    }
}
