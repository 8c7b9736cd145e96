/*
 * A Handler bound to a given Looper that asks its AdvertCallback to request one fixed AdvertModel
 * whenever a message arrives.
 */
package org.synebex.advert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.apkplug.AdsPlug.model.AdvertModel;

class AdvertHandler extends Handler{
    private final AdvertModel advert;
    final AdvertCallback owner;

    AdvertHandler(AdvertCallback owner,Looper looper,AdvertModel advert){
        super(looper);
        this.owner = owner;
        this.advert = advert;
    }
    @Override
    public void handleMessage(Message msg){
        // The message content is ignored; every delivered message triggers the same request on the
        // looper's thread.
        owner.requestAdvert(advert);
        super.handleMessage(msg);
    }
}
