/*
 * Callback contract receiving the integer collection value from a reply, or an error.
 */
package com.zalritix.istouch.client.screenmoving.network;

public interface HttpGetSelectCollectionCallback
{
    public void onSelectCollection(int result);
    
    public void onError(Exception ex);
}
