package com.zalritix.istouch.client.screenmoving.window;

import com.zalritix.istouch.client.screenmoving.R;

/**
 * The home tab of MainTabActivity: the plainest screen, showing its title.
 */
public class HomePageActivity extends PlainWindow {

    public HomePageActivity() {
        super(R.string.sm_home_page_title);
    }
}
