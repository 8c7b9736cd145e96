/*
 * Runs LandscapePlayerWindow under Robolectric on programmes that start() builds from URLs. It
 * numbers them from 100, names them "Show i", opens the window at position 1 and creates its
 * surfaces. Tests poll the application's static media player, read the seek bar in seconds, and
 * check the history row left when the item is switched, the hint for an unusable link, and casting
 * to a box process. tearDown destroys the window and resets the helper's player state.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalritix.android.mtpi.BoxProcess;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.database.ProgramHistory;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncColumnProgramList.ClassProgramData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LandscapePlayerWindowTest {
    private ActivityController<LandscapePlayerWindow> mController;

    /**
     * Position 1 makes the second URL play first, so "before" has an item to move back to, and id
     * 101 is the one left behind.
     */
    private LandscapePlayerWindow start(String... urls) {
        ArrayList<ClassProgramData> list = new ArrayList<ClassProgramData>();
        for (int i = 0; i < urls.length; i++) {
            list.add(PlayerTestHelper.programme(100 + i, "Show " + i, urls[i]));
        }
        Intent intent = new Intent().putExtra("position", 1).putParcelableArrayListExtra("VideoInfo", list);
        mController = Robolectric.buildActivity(LandscapePlayerWindow.class, intent).setup();
        PlayerTestHelper.createSurfaces(mController.get());
        return mController.get();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        PlayerTestHelper.reset();
    }

    @Test
    public void playsTheItemMovesTheSeekBarAndBeforeChangesTheItem() throws Exception {
        LandscapePlayerWindow window = start(PlayerTestHelper.video("a.mp4"), PlayerTestHelper.video("b.mp4"));
        PlayerTestHelper.waitFor(() -> MainApplication.mMediaPlayer != null && MainApplication.mMediaPlayer.isPlaying());
        assertEquals("Show 1", ((TextView) window.findViewById(R.id.textName)).getText().toString());
        SeekBar seekBar = window.findViewById(R.id.seekBarBtn);
        // A max of 60 matches the 60 s video, so progress counts in seconds.
        assertEquals(60, seekBar.getMax());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        PlayerTestHelper.waitFor(() -> seekBar.getProgress() >= 5);

        // History is read right after the click, so the row for the left item must already be
        // written. It is expected to carry channel 7 and a share above zero.
        window.findViewById(R.id.imageBtnbefore).performClick();
        ProgramHistory history = new ProgramHistory();
        history.open(window);
        ProgramHistory.ProgramHistoryItem left = history.getDataListByProgramID(101).get(0);
        history.close();
        assertEquals(7, left.mChannelID);
        assertTrue(left.mPlayPercent > 0);
        assertEquals("Show 0", ((TextView) window.findViewById(R.id.textName)).getText().toString());
        PlayerTestHelper.waitFor(() -> MainApplication.mMediaPlayer != null && MainApplication.mMediaPlayer.isPlaying());
        assertEquals(100, MainApplication.mMediaProgramData.mProgramID);
    }

    @Test
    public void anItemWithoutAValidLinkShowsTheNoAddressHint() throws Exception {
        // Position 1 holds "no link", so the bad item is the one opened first, and the hint toast
        // is polled.
        LandscapePlayerWindow window = start(PlayerTestHelper.video("a.mp4"), "no link");
        PlayerTestHelper.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(window.getString(R.string.str_player_null_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void castButtonWithABoxSendsShowVideoThenPlayStartAndCloses() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        BoxProcess box = PlayerTestHelper.connectedBox(app);
        try {
            String url = PlayerTestHelper.video("b.mp4");
            LandscapePlayerWindow window = start(PlayerTestHelper.video("a.mp4"), url);
            PlayerTestHelper.waitFor(() -> MainApplication.mMediaPlayer != null && MainApplication.mMediaPlayer.isPlaying());
            // The window must finish at once; the box then expects OnShowVideo with item 1's URL
            // and name, followed by OnPlayStart.
            window.findViewById(R.id.imageBtnCastscreen).performClick();
            assertTrue(window.isFinishing());
            JSONObject video = PlayerTestHelper.boxEvent(box, "OnShowVideo");
            assertEquals(url, video.getString("Url"));
            assertEquals("Show 1", video.getString("Name"));
            PlayerTestHelper.boxEvent(box, "OnPlayStart");
        } finally {
            box.close();
            app.getApiManager().stop();
        }
    }
}
