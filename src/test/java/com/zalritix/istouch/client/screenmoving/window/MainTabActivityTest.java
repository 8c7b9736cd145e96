/*
 * Builds MainTabActivity under Robolectric and checks its navigation by clicks. Each radio button
 * selects a tab whose content intent resolves to the expected activity, and each title icon starts
 * a screen whose title is checked. The look-back button opens the last saved programme and is
 * hidden by a broadcast. ExitApp needs two calls to finish.
 */
package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Test
    public void eachTabAndTitleIconOpensItsScreen() {
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // radios and tabScreens are matched by index, so both arrays must keep the same order.
        int[] radios = {R.id.main_page_radio, R.id.channel_radio, R.id.function_radio, R.id.setting_radio};
        String[] tabScreens = {HomePageActivity.class.getName(), ChannelListWindow.class.getName(),
                LocalFeaturesWindow.class.getName(), ConntionSetActivity.class.getName()};
        // The shadow exposes the current tab spec, whose content is an intent rather than a view.
        ShadowTabHost tabHost = Shadow.extract(home.getTabHost());
        for (int i = 0; i < radios.length; i++) {
            home.findViewById(radios[i]).performClick();
            TabHost.TabSpec spec = tabHost.getCurrentTabSpec();
            Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
            // The content intent is resolved through the package manager and compared by activity
            // name.
            ResolveInfo screen = home.getPackageManager().resolveActivity(content, 0);
            assertEquals(tabScreens[i], screen.activityInfo.name);
        }
        // titles and icons are also matched by index.
        String[] titles = {"Favourites", "History", "Search"};
        int[] icons = {R.id.collectImage, R.id.recentlyImage, R.id.searchImage};
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            // open builds whatever activity the click started, so its layout can be read.
            Activity screen = open(shadowOf(home).getNextStartedActivity());
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.textView)).getText().toString());
        }
    }

    @Test
    public void lookBackPlaysTheLastSavedProgrammeUntilTheBoxHidesIt() {
        BasePreferences pref = new BasePreferences(RuntimeEnvironment.getApplication());
        // The look-back screen must show these two prefs, which are set before the activity is
        // built.
        pref.setStringData("video_name", "Evening news");
        pref.setStringData("video_channel_name", "CCTV-1");
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        home.findViewById(R.id.look_back_play).performClick();
        Activity lookBack = open(shadowOf(home).getNextStartedActivity());
        assertEquals("Evening news", ((TextView) lookBack.findViewById(R.id.video_name)).getText().toString());
        assertEquals("CCTV-1", ((TextView) lookBack.findViewById(R.id.video_channel_name)).getText().toString());

        // The receiver runs only when the main looper is idled, so visibility is checked after
        // that.
        home.sendBroadcast(new Intent("isShowLookBackBtn"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.look_back_play).getVisibility());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The first call only shows that toast. The second is made at once with no clock advance,
        // falls inside the two-second window, and finishes the activity.
        home.ExitApp();
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.ExitApp();
        assertTrue(home.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
