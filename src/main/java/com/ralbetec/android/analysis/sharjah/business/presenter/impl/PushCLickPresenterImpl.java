/*
 * Reports a push-plan click and keeps the plan ID pending until the server confirms it.
 * submitPushPlan takes a shared ProcessControl lock keyed by this class name and stores the ID. It
 * uploads at once only when device init info is present, and retryPendingPush later resends a
 * stored ID. The response handlers run on an io thread, release the lock and the uploading flag,
 * and clear the pending ID only on a successful response.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.android.analysis.sharjah.business.model.PushClickModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.IPushClickPresenter;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PushCLickPresenterImpl implements IPushClickPresenter {

    private static final String TAG = PushCLickPresenterImpl.class.getName();

    private PushClickModel model;
    /**
     * An empty string means nothing is waiting. The ID is kept after a failed or deferred upload
     * so retryPendingPush can send it.
     */
    private String pendingPushPlanId;
    /**
     * Volatile because the io-thread handlers clear it while retryPendingPush may read it from
     * another thread.
     */
    private volatile boolean uploading;

    public PushCLickPresenterImpl() {
        model = new PushClickModel();
    }

    /**
     * 重置等待发送的推送消息
     */
    private void resetPendingPushPlanId() {
        this.pendingPushPlanId = "";
    }


    private void uploadPushClick(String pushPlanId) {
        uploading = true;
        model.sendPushClick(pushPlanId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<PushClickEntry>>() {
                    @Override
                    public void onError(Throwable e) {
                        // An error keeps the pending ID, so the next retry resends the same plan.
                        uploading = false;
                        ProcessControl.getInstance().setRunning(TAG, false);
                        L.debugWithTag("bb_sharjah", "PushCLickPresenterImpl数据onError" + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        uploading = false;
                        ProcessControl.getInstance().setRunning(TAG, false);
                        // A non-success response still frees the lock but keeps the ID for a
                        // retry.
                        if (response.isSuccess()) {
                            L.debugWithTag("bb_sharjah", "PushCLickPresenterImpl数据提交完成");
                            resetPendingPushPlanId();
                        }
                    }
                });
    }

    /**
     * 提交推送计划
     */
    @Override
    public void submitPushPlan(String pushPlanId) {
        if (TextUtils.isEmpty(pushPlanId)) {
            return;
        }

        // While another click is in flight, a new plan ID is dropped rather than queued.
        if (ProcessControl.getInstance().isRunning(TAG)) {
            return;
        }

        ProcessControl.getInstance().setRunning(TAG, true);

        this.pendingPushPlanId = pushPlanId;

        // Without device init info the lock stays set and the ID waits for retryPendingPush.
        if (!TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
            uploadPushClick(pushPlanId);
        }
    }

    /**
     * 重试发送等待发送的消息
     */
    @Override
    public void retryPendingPush() {
        if (TextUtils.isEmpty(pendingPushPlanId) || uploading) {
            return;
        }

        // The running flag is set so new clicks wait; the response handlers clear it when
        // they run.
        ProcessControl.getInstance().setRunning(TAG, true);
        uploadPushClick(pendingPushPlanId);
    }
}
