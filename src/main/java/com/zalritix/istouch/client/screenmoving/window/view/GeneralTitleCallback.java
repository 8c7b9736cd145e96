/*
 * Click hooks that a title bar calls for its back, collect, recently and search buttons.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

public interface GeneralTitleCallback {
    public void imageBackInterface();
    
    public void collectImageInterface();
    
    public void recentlyImageInterface();
    
    public void searchImageInterface();
}
