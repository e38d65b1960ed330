package com.ralbetec.android.business1.liteapp.base.callback.ad;

/**
 * Handed with an app-download ad click of an own lite app to OnGameAdBusinessCallback.onAppClick.
 * It declares nothing of its own yet, so an empty subclass serves.
 */
public abstract class AdClickCallbackAdapter {
}
