package com.zalritix.istouch.client.screenmoving.window;

import com.zalritix.istouch.client.screenmoving.R;

/**
 * The function tab of MainTabActivity (action android.intent.action.LOCAL_FEATURES_WINDOW): the plainest screen, showing its title.
 */
public class LocalFeaturesWindow extends PlainWindow {

    public LocalFeaturesWindow() {
        super(R.string.sm_local_features_title);
    }
}
