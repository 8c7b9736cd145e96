/*
 * A single-method listener that receives one int through OnViewChange.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

public interface OnViewChangeListener {   
      public void OnViewChange(int view);
}
