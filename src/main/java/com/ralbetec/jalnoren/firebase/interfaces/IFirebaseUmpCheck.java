/*
 * A single-method hook, passed to loadAndShowConsentFormIfRequired alongside the Activity.
 */
package com.ralbetec.jalnoren.firebase.interfaces;

/**
 * 用来做一些用户同意的检查
 */
public interface IFirebaseUmpCheck {

    void checkUmp();

}
