package com.zalritix.istouch.client.screenmoving.window;

import com.zalritix.istouch.client.screenmoving.R;

/**
 * The search, opened by the title's search image: the plainest screen, showing its title.
 */
public class SearchActivity extends PlainWindow {

    public SearchActivity() {
        super(R.string.sm_search_title);
    }
}
