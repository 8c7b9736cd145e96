package com.zalritix.istouch.client.screenmoving.window;

import com.zalritix.istouch.client.screenmoving.R;

/**
 * The channel tab of MainTabActivity: the plainest screen, showing its title.
 */
public class ChannelListWindow extends PlainWindow {

    public ChannelListWindow() {
        super(R.string.sm_channel_list_title);
    }
}
