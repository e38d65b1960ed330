/*
 * Consent contract: check whether the consent form or privacy button applies, refresh consent
 * info, and show forms on an Activity.
 */
package com.ralbetec.jalnoren.firebase.interfaces;

import android.app.Activity;

/**
 * UMP相关处理类
 */
public interface IFirebaseUMP {

    boolean isCmpNeedShow();

    boolean isPrivacySettingsButtonEnabled();

    void loadAndShowConsentFormIfRequired(Activity activity, IFirebaseUmpCheck check);

    void requestConsentInfoUpdate(Activity activity);

    void showPrivacyOptionsForm(Activity activity);
}
