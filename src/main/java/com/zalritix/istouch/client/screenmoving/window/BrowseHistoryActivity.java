package com.zalritix.istouch.client.screenmoving.window;

import com.zalritix.istouch.client.screenmoving.R;

/**
 * The browsing history, opened by the title's recently image: the plainest screen, showing its title.
 */
public class BrowseHistoryActivity extends PlainWindow {

    public BrowseHistoryActivity() {
        super(R.string.sm_browse_history_title);
    }
}
