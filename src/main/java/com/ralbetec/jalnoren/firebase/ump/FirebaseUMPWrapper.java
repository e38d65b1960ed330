/*
 * Wraps Google's User Messaging Platform consent flow, and every public method except
 * showPrivacyOptionsForm first checks that the device locale's country is supported. All methods
 * share one lazily created ConsentInformation. updateConsentInfo creates it when first needed, and
 * requestConsentInfoUpdate asks the platform to refresh it asynchronously. isCmpNeedShow and
 * isPrivacySettingsButtonEnabled read its cached status, which is only as fresh as the last
 * completed update. The consent form is loaded and shown on the UI thread, and its completion is
 * reported back through IFirebaseUmpCheck.
 */
package com.ralbetec.jalnoren.firebase.ump;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.firebase.interfaces.IFirebaseUMP;
import com.ralbetec.jalnoren.firebase.interfaces.IFirebaseUmpCheck;

public class FirebaseUMPWrapper implements IFirebaseUMP {

    private static volatile FirebaseUMPWrapper instance;
    /**
     * Null until updateConsentInfo first runs; the two status getters treat that null state
     * differently.
     */
    private ConsentInformation consentInformation;

    private FirebaseUMPWrapper() {

    }

    public static FirebaseUMPWrapper getInstance() {
        if (instance == null) {
            synchronized (FirebaseUMPWrapper.class) {
                if (instance == null) {
                    instance = new FirebaseUMPWrapper();
                }
            }
        }
        return instance;
    }


    @Override
    public boolean isCmpNeedShow() {
        if (!UmpLocaleChecker.isCountrySupported()) {
            L.info("FirebaseUMPWrapper", "请求isCMPNeedShow失败，当前国家不在支持的国家列表中");
            return false;
        }
        // Ensures consentInformation exists so the status read below cannot hit null; before any
        // update has completed the status may still be UNKNOWN, which yields false.
        updateConsentInfo();
        boolean result = consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
        L.info("FirebaseUMPWrapper", "FirebaseUMPWrapper->isCMPNeedShow>>> : " + consentStatusToString(consentInformation.getConsentStatus()));
        if (!result) {
            return false;
        }
        // Only a REQUIRED status reaches this line, and even then the answer is true only while
        // the network is connected.
        return NetworkUtils.isConnected(BBModuleManager.getContext());
    }

    @Override
    public boolean isPrivacySettingsButtonEnabled() {
        if (!UmpLocaleChecker.isCountrySupported()) {
            L.info("FirebaseUMPWrapper", "请求isPrivacySettingsButtonEnabled失败，当前国家不在支持的国家列表中");
            return false;
        }
        // Unlike isCmpNeedShow this does not create consentInformation, so it returns false until
        // another method has created it.
        if (consentInformation == null) {
            return false;
        }
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    @Override
    public void loadAndShowConsentFormIfRequired(final Activity activity, final IFirebaseUmpCheck check) {
        // A dead activity cannot host the form, but the check callback still runs so the caller's
        // flow continues.
        if (!ActivityUtils.isActivityAlive(activity)) {
            L.info("FirebaseUMPWrapper", "loadAndShowConsentFormIfRequired activity 不存在，直接跳过");
            if (check != null) {
                check.checkUmp();
            }
            return;
        }
        L.info("FirebaseUMPWrapper", "loadAndShowConsentFormIfRequired 展示表单");
        // The platform call is posted to the UI thread because it shows the form on the activity.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The appear event is reported on every call, before the platform decides whether
                // a form is actually required.
                SharjahUtils.reportPopupClick("CMP弹窗","CMP弹窗-出现",null,"");
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        formError -> {
                            // A null error means the flow finished without error, which also
                            // covers the case where no form was needed; the agree event is
                            // reported in that case too.
                            if (formError == null) {
                                L.info("FirebaseUMPWrapper", "UMP弹窗意见收集成功 success");
                                SharjahUtils.reportPopupClick("CMP弹窗","CMP弹窗-点击同意",null,"");
                            } else {
                                L.info("FirebaseUMPWrapper", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                            }

                            // The callback runs after both success and error, so the caller is
                            // notified however the form ends.
                            if (check != null) {
                                check.checkUmp();
                            }
                        });
            }
        });
    }


    @Override
    public void requestConsentInfoUpdate(Activity activity) {
        // Outside supported countries no update is requested, so consentInformation may stay null.
        if (!UmpLocaleChecker.isCountrySupported()) {
            L.info("FirebaseUMPWrapper", "requestConsentInfoUpdate失败，当前国家不在支持的国家列表中");
            return;
        }

        ConsentRequestParameters params = new ConsentRequestParameters
            .Builder().setTagForUnderAgeOfConsent(false)
            .build();// Set tag for under age of consent. false means users are not under age of consent.

        // Creates consentInformation if needed before the asynchronous request is issued on it.
        updateConsentInfo();
        L.info("FirebaseUMPWrapper", "requestConsentInfoUpdate start... ");
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    onConsentInfoUpdated();
                },
                formError -> {
                    // Failures are only logged; the cached status keeps its previous value and the
                    // caller is not told.
                    L.info("FirebaseUMPWrapper", String.format("requestConsentInfoUpdate_Fail,errorCode = %d ,errorMessage = %s", formError.getErrorCode(), formError.getMessage()));
                });

    }

    private void onConsentInfoUpdated() {
        L.info("FirebaseUMPWrapper", "requestConsentInfoUpdate_Success");

        // Logs the refreshed status; the same ConsentInformation instance is reused, not replaced.
        updateConsentInfo();
    }


    @Override
    public void showPrivacyOptionsForm(final Activity activity) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        // The result callback only logs, whether or not an error occurred.
        UserMessagingPlatform.showPrivacyOptionsForm(activity,
                formError -> {
                    if (formError != null) {
                        //如果有错误, 我们来看一下出错原因
                        L.info("FirebaseUMPWrapper", "FirebaseUMPWrapper->showPrivacyOptionsForm>>> : " + formError);
                    } else {
                        L.info("FirebaseUMPWrapper", "FirebaseUMPWrapper->showPrivacyOptionsForm>>>  formError null");
                    }
                });
    }



    /**
     * 按需初始化 ConsentInformation，并记录当前同意状态
     */
    private void updateConsentInfo() {
        if (consentInformation == null) {
            L.info("FirebaseUMPWrapper", "初始化 UMP ");
            consentInformation = UserMessagingPlatform.getConsentInformation(BBModuleManager.getContext());
        }
        L.info("FirebaseUMPWrapper", "更新ump的值 : " + consentStatusToString(consentInformation.getConsentStatus()));
    }

    /**
     * Unknown codes fall back to their number, e.g. a status of 7 is logged as "7".
     */
    private String consentStatusToString(int status) {
        switch (status) {
            case ConsentInformation.ConsentStatus.OBTAINED:
                return "OBTAINED";
            case ConsentInformation.ConsentStatus.REQUIRED:
                return "REQUIRED";
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                return "NOT_REQUIRED";
            case ConsentInformation.ConsentStatus.UNKNOWN:
                return "UNKNOWN";
            default:
                return String.valueOf(status);
        }
    }

}
