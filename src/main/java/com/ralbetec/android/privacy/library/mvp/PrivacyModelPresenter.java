/*
 * Runs the privacy-version check against the server and, when the server reports a new version,
 * downloads the privacy and user-agreement HTML and writes each to its local path. The stored
 * latest version moves forward only after a non-empty privacy page has been saved. A later
 * PrivacyHelper.checkPrivacyNeedShow then sees that version as not yet displayed. All requests go
 * through BasePresenter.subscribe, and release drops every pending observer.
 */
package com.ralbetec.android.privacy.library.mvp;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.privacy.library.BBPrivacy;
import com.ralbetec.android.privacy.library.bean.LocalPrivacyInfo;
import com.ralbetec.android.privacy.library.bean.PrivacyVersionBean;
import com.ralbetec.android.privacy.library.helper.PrivacyHelper;
import com.ralbetec.android.util.FileIOUtils;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.BaseSimpleObserver;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.disposables.Disposable;

public class PrivacyModelPresenter extends BasePresenter implements IPrivacyRequest {
    /**
     * A server reply carrying exactly this version string is treated as no update and triggers no
     * download.
     */
    private static final String DEFAULT_VERSION = "00000000-0000-0000-0000-000000000000";
    private PrivacyModel privacyModel;

    public PrivacyModelPresenter() {
        privacyModel = new PrivacyModel();
    }

    @Override
    public void checkPrivacyVersion() {
        BaseObserver<PrivacyVersionBean> mObserver = new BaseObserver<PrivacyVersionBean>() {
            @Override
            public void onData(BaseResponse<PrivacyVersionBean> response) {
                // A missing response, body or update version ends the check without touching local
                // files.
                if (null == response || response.data == null || TextUtils.isEmpty(response.data.getUpdateVer())) {
                    return;
                }

                String updateVer = response.data.getUpdateVer();
                // May be null when no readable record exists, in which case dataPrivacy stays
                // empty.
                LocalPrivacyInfo localPrivacy =  PrivacyHelper.getDefault().getLocalPrivacyInfo();
                String dataPrivacy = "";
                if (null != localPrivacy) {
                    dataPrivacy = localPrivacy.getLatestPrivacyVer();
                }

                // With stored latest "A" and server "B", both pages are fetched as two separate
                // requests; with "B" already stored, nothing happens.
                if (!DEFAULT_VERSION.equals(updateVer) && !dataPrivacy.equals(updateVer)) {
                    getPrivacyHtmlToSave(updateVer);
                    getUserProtocolHtml();
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {

            }

            @Override
            public void onAfter() {

            }
        };

        subscribe(privacyModel.checkPrivacyVersion(), mObserver);
    }

    @Override
    public void getPrivacyHtmlToSave(String latestPrivacyVersion) {
        BaseSimpleObserver<String> mObserver = new BaseSimpleObserver<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // The HTML is written before the version is recorded, so an empty or failed
                    // download leaves the stored version unchanged and the next check requests the
                    // page again.
                    FileIOUtils.writeFileFromString(BBPrivacy.getDefault().localH5PrivacyPath(), s);
                    L.d("PrivacyHtmlToSave", "");
                    // Only the latest field changes, so the displayed version now lags behind it
                    // until the prompt is handled.
                    PrivacyHelper.getDefault().updateLatestPrivacyVerText(latestPrivacyVersion);
                }
            }
        };
        subscribe(privacyModel.getPrivacyHtmlToSave(), mObserver);
    }

    @Override
    public void getUserProtocolHtml() {
        BaseSimpleObserver<String> mObserver = new BaseSimpleObserver<String>() {
            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // Unlike the privacy page, saving this page records no version.
                    FileIOUtils.writeFileFromString(BBPrivacy.getDefault().localH5UserProtocolPath(), s);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        subscribe(privacyModel.getUserProtocolHtml(), mObserver);
    }

    public void release(){
        // Releases every observer registered through subscribe, including any still waiting for a
        // response.
        releaseObserver();
    }
}
