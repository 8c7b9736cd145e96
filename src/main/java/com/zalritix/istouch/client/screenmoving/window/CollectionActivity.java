package com.zalritix.istouch.client.screenmoving.window;

import com.zalritix.istouch.client.screenmoving.R;

/**
 * The favourites, opened by the title's collect image: the plainest screen, showing its title.
 */
public class CollectionActivity extends PlainWindow {

    public CollectionActivity() {
        super(R.string.sm_collection_title);
    }
}
