/*
 * Implements every GeneralTitleCallback method as a no-op, so a caller overrides only the clicks
 * it cares about.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

public class GeneralTitleCallbackAdapter implements GeneralTitleCallback {

	@Override
	public void imageBackInterface() {
	}

	@Override
	public void collectImageInterface() {
	}

	@Override
	public void recentlyImageInterface() {
	}

	@Override
	public void searchImageInterface() {
	}
	
	

}
