package com.ralbetec.android.antiaddiction;

/**
 * Hears the check events that AntiAddictionCheckOperation receives, before it updates the time
 * manager.
 */
public interface IAntiAddictionCheckOperationListener {

    void onTimeUp(String checkType);

    void onCheckReset(String checkType);

    void onCheckPass();

    void onCheckResume();

    void onCheckPause();
}
