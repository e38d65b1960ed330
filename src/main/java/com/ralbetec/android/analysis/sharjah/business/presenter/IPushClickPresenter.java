package com.ralbetec.android.analysis.sharjah.business.presenter;

/**
 * Tells the event server which push plan the user opened.
 */
public interface IPushClickPresenter {

    void submitPushPlan(String pushPlanId);

    /**
     * Sends again a push click that could not be sent before.
     */
    void retryPendingPush();
}
