/*
 * Runs DetailWindow under Robolectric against an EPG HTTP server fed from a TSV file. It checks
 * the detail text, the related list with watched shares, in-page playback, the full-screen
 * hand-off, the saving of watch records, and casting. setUp registers 60 s media info for the two
 * mp4 URLs the server offers, and open() builds the activity for programme 201, then waits for
 * four rows and a filled play time. Tests tap rows through play() and poll the application's
 * static media player through PlayerTestHelper.waitFor. tearDown backs out of a still-open window,
 * destroys it, stops the server and resets the helper, so the static player state starts empty in
 * the next test.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.data.WatchedData;
import com.zalritix.istouch.client.screenmoving.database.ProgramHistory;
import com.zalritix.istouch.client.screenmoving.database.WatchedRecord;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.client.screenmoving.utils.UiUtil;

import com.zalritix.android.mtpi.BoxProcess;

import io.vov.vitamio.MediaPlayer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import stubs.epg.EpgServer;

/** DetailWindow started as Android would, on the EPG stand-in's films column (epg/films.tsv). */
@RunWith(RobolectricTestRunner.class)
public class DetailWindowTest {
    private EpgServer mServer;
    private ActivityController<DetailWindow> mController;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and EPG_HOST sends the window's EPG requests to this server.
        mServer = new EpgServer(0, "src/test/resources/epg/films.tsv");
        ConstantValues.EPG_HOST = mServer.getBase();
        for (String video : new String[] { "/videos/a.mp4", "/videos/b.mp4" }) {
            // MediaInfo(60000, 100) means 60 000 ms long with 100 ms to prepare; the 01:00 total
            // time asserted later matches that length.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mServer.getBase() + video),
                    new ShadowMediaPlayer.MediaInfo(60000, 100));
        }
    }

    @After
    public void tearDown() {
        // A window still open is left through the back key, the same path a user takes, before the
        // lifecycle is torn down.
        if (!mController.get().isFinishing()) {
            press(KeyEvent.KEYCODE_BACK);
        }
        mController.pause().stop().destroy();
        mServer.stop();
        PlayerTestHelper.reset();
    }

    /** Programme 201 of channel 7, column "films", as the look-back pages start it. */
    private DetailWindow open() throws InterruptedException {
        // The VideoInfoList JSON supplies the epg id and the title that the watched record is
        // later expected to carry.
        Intent intent = new Intent().putExtra("uuid", 7).putExtra("programId", 201).putExtra("no", "films")
                .putExtra("type", "lookback").putExtra("VideoInfoList", "{\"mId\":\"epg201\",\"mMovieName\":\"Morning Film\"}");
        mController = Robolectric.buildActivity(DetailWindow.class, intent).setup();
        DetailWindow window = mController.get();
        ListView list = window.findViewById(R.id.listViewMovie);
        // Polled together because the list and the time line fill from separate loads.
        PlayerTestHelper.waitFor(() -> list.getAdapter().getCount() == 4 && text(window, R.id.textPlayTime).length() > 0);
        return window;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Resolved through the decor view, so one text helper serves both activities and rows.
        return text(activity.getWindow().getDecorView(), id);
    }

    private View row(int position) {
        ListView list = mController.get().findViewById(R.id.listViewMovie);
        // A fresh view without a convertView, so the text reflects the adapter's current data
        // rather than whatever the list has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private void press(int keyCode) {
        // Calls onKeyDown directly with a down event only, and no key-up follows.
        mController.get().onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private DetailWindow play(int position) throws InterruptedException {
        DetailWindow window = mController.get();
        ListView list = window.findViewById(R.id.listViewMovie);
        // The position doubles as the row id, and the surfaces are created after the click.
        list.performItemClick(row(position), position, position);
        PlayerTestHelper.createSurfaces(window);
        return window;
    }

    private static void waitPlaying(int programId) throws InterruptedException {
        // Matching the programme id tells the item that is now playing apart from the one playing
        // before a next or previous switch.
        PlayerTestHelper.waitFor(() -> MainApplication.mMediaPlayer != null && MainApplication.mMediaPlayer.isPlaying()
                && MainApplication.mMediaProgramData.mProgramID == programId);
    }

    @Test
    public void showsTheProgrammeAndTheRelatedListWithWatchedShares() throws Exception {
        // Seeds a 45 % share for programme 202 in column "films" before the window opens, so the
        // list reads it on load.
        ProgramHistory history = new ProgramHistory();
        history.open(RuntimeEnvironment.getApplication());
        history.updateDataItem(202, "films", -1, 45);
        history.close();

        DetailWindow window = open();
        assertEquals("Morning Film", text(window, R.id.textName));
        // Both sides are formatted with UiUtil.UTCTimeToString, so the check holds in any time
        // zone.
        assertEquals("Begins: " + UiUtil.UTCTimeToString(1796932800000L) + "    Ends: "
                + UiUtil.UTCTimeToString(1796938200000L), text(window, R.id.textPlayTime));
        assertEquals("About: A feature film.", text(window, R.id.textProgramInfo));

        View row = row(1);
        assertEquals("Noon Film", text(row, R.id.textVideoName));
        assertEquals("Channel 7", text(row, R.id.textChannel));
        assertEquals("45%", text(row, R.id.textWatch));
        // The progress image level is the share times ten: 45 gives 450. Row 0 has no history and
        // shows 0 %.
        assertEquals(450, ((ImageView) row.findViewById(R.id.iamgeWatch)).getDrawable().getLevel());
        assertEquals("0%", text(row(0), R.id.textWatch));
    }

    @Test
    public void aProgrammeThatTheEpgLacksShowsTheLoadingErrorAndCloses() throws Exception {
        // Programme 999 is absent from the EPG file, so the window is expected to toast the
        // loading error and finish.
        Intent intent = new Intent().putExtra("uuid", 7).putExtra("programId", 999).putExtra("type", "lookback");
        mController = Robolectric.buildActivity(DetailWindow.class, intent).setup();
        DetailWindow window = mController.get();
        PlayerTestHelper.waitFor(window::isFinishing);
        assertEquals(window.getString(R.string.str_data_loading_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playsAnMp4ItemWithTimeSeekBarPauseStopPreviousAndNext() throws Exception {
        open();
        DetailWindow window = play(0);
        waitPlaying(201);
        View player = window.findViewById(R.id.layoutParent);
        SeekBar seekBar = player.findViewById(R.id.seekBarBtn);
        assertEquals("01:00", text(player, R.id.texttotaltime));
        // Advances the main looper's clock by 5 s so the window's periodic updates run. Progress
        // must reach 5 and the current time must read 00:0x but not 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        PlayerTestHelper.waitFor(() -> seekBar.getProgress() >= 5 && text(player, R.id.textcurtime).startsWith("00:0")
                && !text(player, R.id.textcurtime).equals("00:00"));

        // The play button toggles: this first click pauses.
        player.findViewById(R.id.imageBtnplay).performClick();
        assertFalse(MainApplication.mMediaPlayer.isPlaying());
        press(KeyEvent.KEYCODE_VOLUME_UP);
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        // A single up and a single down press are expected to leave the application volume at 0.9.
        assertEquals(0.9f, MainApplication.mMediaVolume, 0.001f);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        // A drag that starts and stops without moving the bar; after play resumes, progress must
        // pass the paused value once another 5 s is idled.
        drag.onStartTrackingTouch(seekBar);
        drag.onStopTrackingTouch(seekBar);
        player.findViewById(R.id.imageBtnplay).performClick();
        int pausedAt = seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        PlayerTestHelper.waitFor(() -> seekBar.getProgress() > pausedAt);

        // Next goes from 201 to 202 and previous back to 201, and the title follows each switch.
        player.findViewById(R.id.imageBtnNext).performClick();
        waitPlaying(202);
        assertEquals("Noon Film", text(window, R.id.textName));
        player.findViewById(R.id.imageBtnbefore).performClick();
        waitPlaying(201);
        assertEquals("Morning Film", text(window, R.id.textName));

        // Stop releases the static player and resets the bar max to 0 and the time to 00:00; the
        // bottom bar is expected to hide later, hence the wait.
        player.findViewById(R.id.imageBtnstop).performClick();
        assertEquals(null, MainApplication.mMediaPlayer);
        assertEquals(0, seekBar.getMax());
        assertEquals("00:00", text(player, R.id.textcurtime));
        PlayerTestHelper.waitFor(() -> player.findViewById(R.id.layoutBottom).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void anItemThatIsNoMp4ShowsThePlayFailure() throws Exception {
        open();
        // Row 2 is not an mp4, so the failure toast comes at once and no player is created.
        DetailWindow window = play(2);
        assertEquals(window.getString(R.string.str_play_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(null, MainApplication.mMediaPlayer);
    }

    @Test
    public void anMp4ThatThePlayerCannotOpenShowsThePlayFailure() throws Exception {
        open();
        DetailWindow window = play(3);
        // Row 3 is an mp4 that fails only when opened, so its toast arrives later and must be
        // polled.
        PlayerTestHelper.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(window.getString(R.string.str_play_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenAndBackKeepThePosition() throws Exception {
        open();
        DetailWindow window = play(1);
        waitPlaying(202);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MediaPlayer player = MainApplication.mMediaPlayer;

        // The full-screen button starts the landscape window for a result.
        window.findViewById(R.id.imageBtnScreenChange).performClick();
        Intent full = shadowOf(window).getNextStartedActivityForResult().intent;
        // Android's order is replayed here: the detail window pauses, the landscape window starts,
        // and then the detail window stops.
        mController.pause();
        ActivityController<LandscapePlayerWindow> landscape = Robolectric.buildActivity(LandscapePlayerWindow.class, full).setup();
        mController.stop();
        PlayerTestHelper.createSurfaces(landscape.get());
        assertTrue(player.isPlaying());
        assertEquals("Channel 7", text(landscape.get(), R.id.channelTextView));
        // Back in landscape finishes it with a result, which goes to the detail window before that
        // window restarts and before the landscape window is destroyed.
        landscape.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(landscape.get().isFinishing());
        landscape.pause();
        shadowOf(window).receiveResult(full, Activity.RESULT_OK, shadowOf(landscape.get()).getResultIntent());
        mController.restart().resume();
        landscape.stop().destroy();
        PlayerTestHelper.createSurfaces(window);

        // The same player object must still be playing programme 202 from at least 5000 ms, the
        // position reached before going full screen.
        assertSame(player, MainApplication.mMediaPlayer);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 5000);
        assertEquals(202, MainApplication.mMediaProgramData.mProgramID);
        assertEquals("Noon Film", text(window, R.id.textName));
    }

    @Test
    public void withoutAColumnTheProgrammeComesBackFromFullScreenWithItsShare() throws Exception {
        // Seeds a 45 % share for programme 201 on channel 7 and then opens without a "no" extra,
        // so the window has no column.
        ProgramHistory history = new ProgramHistory();
        history.open(RuntimeEnvironment.getApplication());
        history.updateDataItem(201, "films", 7, 45);
        history.close();
        Intent intent = new Intent().putExtra("uuid", 7).putExtra("programId", 201).putExtra("type", "lookback");
        mController = Robolectric.buildActivity(DetailWindow.class, intent).setup();
        DetailWindow window = mController.get();
        PlayerTestHelper.waitFor(() -> text(window, R.id.textPlayTime).length() > 0);
        window.findViewById(R.id.imageDetailPlay).performClick();
        PlayerTestHelper.createSurfaces(window);
        waitPlaying(201);

        window.findViewById(R.id.imageBtnScreenChange).performClick();
        Intent full = shadowOf(window).getNextStartedActivityForResult().intent;
        // A hand-made result with position 0, as the landscape window would return one; item 0 is
        // then expected to hold the 45 % share from history.
        shadowOf(window).receiveResult(full, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        assertEquals(45, window.mVideoInfoList.get(0).mPlayPercent);
    }

    @Test
    public void leavingSavesTheWatchedShareThatTheListShowsNextTime() throws Exception {
        open();
        DetailWindow window = play(0);
        waitPlaying(201);
        // 15 s of a 60 s video is 25 %, the least share asserted below once the window is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        SeekBar seekBar = window.findViewById(R.id.seekBarBtn);
        PlayerTestHelper.waitFor(() -> seekBar.getProgress() >= 15);
        long stop = MainApplication.mMediaPlayer.getCurrentPosition();
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(window.isFinishing());

        WatchedRecord record = new WatchedRecord();
        record.open(window);
        List<WatchedData> watched = record.getDataList();
        record.close();
        assertEquals(1, watched.size());
        assertEquals("epg201", watched.get(0).mEpgId);
        assertEquals(201, watched.get(0).mProgramId);
        assertEquals("Morning Film", watched.get(0).mTitleData.mTitle);
        // Compared in whole seconds, so the saved position may differ from the read one by
        // milliseconds.
        assertEquals(stop / 1000, Long.parseLong(watched.get(0).mDatePoint) / 1000);
        // Torn down before reopening, because open() replaces mController and tearDown handles
        // only the latest window.
        mController.pause().stop().destroy();
        ProgramHistory history = new ProgramHistory();
        history.open(window);
        int share = history.getDataListByProgramID(201).get(0).mPlayPercent;
        history.close();
        assertTrue(share >= 25);

        open();
        // The reopened list is expected to show the share that leaving saved.
        assertEquals(share + "%", text(row(0), R.id.textWatch));
    }

    @Test
    public void castingWithNoBoxOpensTheConnectionScreen() throws Exception {
        open();
        DetailWindow window = play(0);
        waitPlaying(201);
        window.findViewById(R.id.imageBtnThrow).performClick();
        Intent intent = shadowOf(window).getNextStartedActivity();
        // With no box connected, the cast button starts the action that the connection screen test
        // resolves to ConntionSetActivity.
        assertEquals("android.intent.action.SHOW_CONNECT_DIALOG", intent.getAction());
    }

    @Test
    public void castingWithABoxSendsShowVideoThenPlayStart() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        BoxProcess box = PlayerTestHelper.connectedBox(app);
        try {
            open();
            DetailWindow window = play(0);
            waitPlaying(201);
            window.findViewById(R.id.imageBtnThrow).performClick();
            // boxEvent waits for the named event at the box. OnShowVideo must carry the item's URL
            // and title and must come before OnPlayStart.
            JSONObject video = PlayerTestHelper.boxEvent(box, "OnShowVideo");
            assertEquals(mServer.getBase() + "/videos/a.mp4", video.getString("Url"));
            assertEquals("Morning Film", video.getString("Name"));
            PlayerTestHelper.boxEvent(box, "OnPlayStart");
            assertEquals("android.intent.action.LOOK_BACK_CONTROL_PANEL", shadowOf(window).getNextStartedActivity().getAction());
        } finally {
            // In finally, so the box process and API manager stop even on failure.
            box.close();
            app.getApiManager().stop();
        }
    }
}
