package com.zalritix.istouch.jni.screenmoving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalritix.istouch.client.screenmoving.utils.CdnCtrl;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The CDN manager's start: the assets copied out, then YstCdnManager run through Httpdjni. */
@RunWith(RobolectricTestRunner.class)
public class CdnStartTest {
    @Test
    public void copiedCdnManagerRunsWithItsPortAndPlatformPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new File(context.getFilesDir(), "ini").mkdirs());
        assertTrue(CdnCtrl.copyAssetsFile(context, "LogCfg.ini", "ini/LogCfg.ini", true));
        assertTrue(CdnCtrl.copyAssetsFile(context, "YstCdnManager", "YstCdnManager", true));
        assertTrue(new File(context.getFilesDir(), "ini/LogCfg.ini").length() > 0);

        Resource.getInstance().startCdnServer(context);

        File log = new File(context.getFilesDir(), "YstCdnManager.log");
        for (int i = 0; i < 100 && !log.exists(); i++) {
            Thread.sleep(100);
        }
        assertEquals("YstCdnManager -cp 8090", Files.readAllLines(log.toPath()).get(0));
    }
}
