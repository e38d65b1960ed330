/*
 * Uploads stored user behavior events in time-ordered batches, and sends single new events right
 * away when it can. requestUpload takes the lock keyed by this class name. queryAndUpload then
 * reads events from SharjahDBManager and optionally filters them for low-age mode, and
 * uploadInBatches splits them into batches that uploadBatch sends. notifyRequestOver releases the
 * lock and fires the callback once: when the last batch answers, or when there is nothing to send.
 * addUserBehavior uses a second lock, "Immediately_upload", so one event at a time goes straight
 * out and the rest are stored for the next batched upload.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.business.model.UserBehaviorModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.IOnceRequestOverStatusCallBack;
import com.ralbetec.android.analysis.sharjah.business.presenter.IUserBehaviorPresenter;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.ralbetec.android.analysis.sharjah.util.SharjahUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @desc ：分段上报数据
 */
public class UserBehaviorPresenterImpl implements IUserBehaviorPresenter {

    // 重试次数
    private int retryCount = 3;
    /**
     * Also serves as the ProcessControl key for the batched-upload lock.
     */
    private final static String TAG = UserBehaviorPresenterImpl.class.getName();


    private UserBehaviorModel model;

    /**
     * A separate model instance for single-event uploads, apart from the one used for batches.
     */
    private UserBehaviorModel immediateModel;

    private IOnceRequestOverStatusCallBack callback;

    /**
     * Counts batches still waiting for a response or an error. It is set once per uploadInBatches
     * before any batch is sent, so an early answer cannot reach zero while later batches are still
     * being issued.
     */
    private final AtomicInteger pendingBatches = new AtomicInteger();

    public UserBehaviorPresenterImpl() {
        model = new UserBehaviorModel();
        immediateModel = new UserBehaviorModel();
    }

    /**
     * 分段上报数据
     *
     * @param userBehaviorList
     * @param lowerAge         是否低龄版本
     */
    private void uploadInBatches(CopyOnWriteArrayList userBehaviorList, boolean lowerAge) {
        // An empty list, such as one emptied by the low-age filter, still releases the lock and
        // fires the callback.
        if (userBehaviorList == null || (userBehaviorList != null && userBehaviorList.isEmpty())) {
            notifyRequestOver();
            return;
        }
        //打印数据
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
            for (Object item : userBehaviorList) {
                L.d("bb_sharjah", "上报事件数据 ：" + GsonUtils.toJson((UserBehaviorEntry) item));
            }
        }

        // Sorting happens on a plain copy, leaving the caller's list untouched.
        List<UserBehaviorEntry> newList = new ArrayList<>();
        newList.addAll(userBehaviorList);
        //先按照时间排序
        sortByCreateDate(newList);

        int onceUploadMaxNum = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticeOnceUploadMaxNum();
        // Ceiling division: 25 events with a maximum of 10 give (25 + 9) / 10 = 3 batches,
        // matching the loop's slices [0,10), [10,20) and [20,25). The maximum must be positive,
        // since zero would divide by zero.
        pendingBatches.set((newList.size() + onceUploadMaxNum - 1) / onceUploadMaxNum);

        for (int i = 0; i < newList.size(); ) {
            List<UserBehaviorEntry> list = new ArrayList<>();
            int end = i + onceUploadMaxNum;
            // The last slice is cut at the list size, so it may be shorter than the maximum.
            List<UserBehaviorEntry> subList = i + onceUploadMaxNum < newList.size()
                    ? newList.subList(i, end)
                    : newList.subList(i, newList.size());
            if (subList != null && !subList.isEmpty()) {
                list.clear();
                // The view is copied into a fresh list because uploadBatch clears its list after
                // the response. Clearing a subList view would remove those events from newList.
                list.addAll(subList);
                uploadBatch(list);
            }

            i = i + onceUploadMaxNum;
        }
    }

    /**
     * 查询并上传数据
     *
     * @param lowerAge
     */
    private void queryAndUpload(boolean lowerAge) {

        //如果大于限制那么直接释放回调
        if (lowerAge && SharjahUtil.getInstance().isUploadLimitReached()) {
            L.d("bb_sharjah", "24小时内有累计数据达到200条到数据");
            notifyRequestOver();
            return;
        }

        // The result arrives through the listener. Each path inside it must end in
        // notifyRequestOver or in uploadInBatches, which releases the lock itself; otherwise the
        // lock stays held.
        SharjahDBManager.getInstance().
                getUserBehaviorEntryListForSubsection(new QueryResultListener<UserBehaviorEntry>() {
                    @Override
                    public void onQueryResult(List<UserBehaviorEntry> list) {

                        // The do-while(false) lets each empty check break out to the single
                        // notifyRequestOver at the end, while the upload path returns to skip it.
                        do {
                            if (list == null || (list != null && list.isEmpty())) {
                                break;
                            }

                            if (list.isEmpty()) {
                                break;
                            }

                            //低龄将过滤重新放进去
                            CopyOnWriteArrayList<UserBehaviorEntry> newList =
                                    new CopyOnWriteArrayList<UserBehaviorEntry>();
                            //低龄模块
                            if (lowerAge) {
                                List<UserBehaviorEntry> deleteList = new ArrayList<>();
                                for (UserBehaviorEntry item : list) {
                                    // In low-age mode only events whose createDate passes
                                    // isValidCreateDate are uploaded. The others are deleted from
                                    // the database asynchronously so they are not read again.
                                    if (SharjahUtil.getInstance().isValidCreateDate(item.getCreateDate())) {
                                        newList.add(item);
                                    } else {
                                        deleteList.add(item);
                                    }
                                }
                                //删除一些无效到数据
                                if (!deleteList.isEmpty()) {
                                    SharjahDBManager.getInstance().asynDeleteTransactionForUserBehaviorInfo(deleteList);
                                }
                            } else {
                                //非低龄模块直接添加所有的
                                newList.addAll(list);
                            }

                            //上传数据
                            uploadInBatches(newList, lowerAge);

                            return;
                        } while (false);

                        notifyRequestOver();
                    }
                });
    }

    /**
     * 对列表数据按时间排序
     *
     * @param userBehaviorEntries
     */
    private void sortByCreateDate(List userBehaviorEntries) {
        // Orders by createDate ascending with null entries last, so batches go out oldest first.
        // For example, dates 30, null, 10 become 10, 30, null.
        Collections.sort(userBehaviorEntries, new Comparator<UserBehaviorEntry>() {
            @Override
            public int compare(UserBehaviorEntry entry1, UserBehaviorEntry entry2) {
                if (entry1 == null && entry2 == null) {
                    return 0;
                }
                if (entry1 == null) {
                    return 1;
                }
                if (entry2 == null) {
                    return -1;
                }
                if (entry1.getCreateDate() - entry2.getCreateDate() > 0) {
                    return 1;
                } else if (entry1.getCreateDate() - entry2.getCreateDate() < 0) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * 释放锁
     */
    private void notifyRequestOver() {
        // Clears only the batch lock; the Immediately_upload lock is handled by the immediate
        // path.
        ProcessControl.getInstance().setRunning(TAG, false);

        //业务通知状态
        if (callback != null) {
            callback.onceRequestOverStatusCallBack();
        }
    }

    private void uploadBatch(List createDateList) {
        L.d("bb_sharjah", "数据上报");
        // Every batch sets the lock; only the last batch's response or error calls
        // notifyRequestOver, so the lock and callback are released once all batches finish.
        ProcessControl.getInstance().setRunning(TAG, true);  //上报就锁住

        // Each batch runs on its own new thread, so the batches of one upload may finish in any
        // order.
        model.sendUserBehaviors(createDateList)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<BaseResponse<UserBehaviorEntry>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        L.d("bb_sharjah", "userBehaviorPresenterImpl数据提交状态：" + response.isSuccess());

                        // Only a successful batch is deleted from the database. A failed one stays
                        // stored and is read again by a later requestUpload.
                        if (response.isSuccess() && createDateList != null) {
                            SharjahDBManager.getInstance().deleteTransactionForUserBehaviorInfo(createDateList);
                        }
                        if (createDateList != null && !createDateList.isEmpty()) {
                            createDateList.clear();
                        }

                        //释放锁
                        if (pendingBatches.decrementAndGet() <= 0) {
                            notifyRequestOver();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are counted like responses, so one failing batch does not keep
                        // the lock held after the others finish.
                        String message = e.getMessage();
                        L.d("bb_sharjah", "userBehaviorPresenterImpl数据onError：" + (message == null ? null : message.toLowerCase()));
                        //发生异常释放锁
                        if (pendingBatches.decrementAndGet() <= 0) {
                            notifyRequestOver();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void uploadImmediately(List createDateList) {
        L.d("bb_sharjah", "立即数据上报");
        // The lock is set again here because the forced path in addUserBehavior calls this without
        // taking it first.
        ProcessControl.getInstance().setRunning("Immediately_upload", true);  //上报就锁住

        immediateModel.sendUserBehaviors(createDateList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<UserBehaviorEntry>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        L.d("bb_sharjah", "立即上报，userBehaviorPresenterImpl数据提交状态：" + response.isSuccess());
                        //释放锁
                        ProcessControl.getInstance().setRunning("Immediately_upload", false);

                        // The event was never stored, so a non-success response writes it to the
                        // database for the batched upload. A success just drops it.
                        if (createDateList != null && !createDateList.isEmpty()) {
                            if (response.isSuccess()) {
                                createDateList.clear();
                            } else {
                                SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(createDateList);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        L.d("bb_sharjah", "立即上报，userBehaviorPresenterImpl数据onError：" + (message == null ? null : message.toLowerCase()));
                        //发生异常释放锁
                        ProcessControl.getInstance().setRunning("Immediately_upload", false);

                        //存储到数据库
                        if (createDateList != null && !createDateList.isEmpty()) {
                            // A failed upload keeps the event; it is written to the database so a
                            // later batched upload can send it.
                            SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(createDateList);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 设置回到
     *
     * @param callback
     */
    @Override
    public void setCallback(IOnceRequestOverStatusCallBack callback) {
        this.callback = callback;
    }

    /**
     * @param lowerAge 是否低龄模块
     */
    @Override
    public void requestUpload(boolean lowerAge) {
        // Each call rejected while the batch lock is held spends one retry. With retryCount at 3,
        // the third rejected call brings it to 0, force-releases the lock through
        // notifyRequestOver and resets the count to 3.
        if (ProcessControl.getInstance().isRunning(TAG)) {
            retryCount--;
            if (retryCount <= 0) {
                L.d("bb_sharjah", "多次请求被拒绝，网络堵塞或者被锁定了，主动释放锁");
                notifyRequestOver();
                retryCount = 3;
            }
            return;
        }
        ProcessControl.getInstance().setRunning(TAG, true);

        //请求之前判断是否设备数据是否初始化
        if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
            // Without device init info nothing is queried, and the lock taken above is released at
            // once.
            notifyRequestOver();
            return;
        }

        //查询并上报数据
        queryAndUpload(lowerAge);
    }

    /**
     * 添加用户行为
     *
     * @param userBehaviorEntry
     */
    @Override
    public void addUserBehavior(UserBehaviorEntry userBehaviorEntry) {
        if (userBehaviorEntry == null) {
            return;
        }

        // The event is wrapped in a one-element list, the shape that both the upload and the
        // database insert take.
        List<UserBehaviorEntry> list = new ArrayList<>();
        list.add(userBehaviorEntry);

        // Forced mode skips the Immediately_upload check, so several single-event uploads may be
        // in flight at once.
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isForeImmediately()) { //强制立即上传数据
            //判断设备信息是否已经获取到
            if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
                //存储到数据库
                SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(list);
            } else {
                //立即上传
                uploadImmediately(list);
            }
            return;
        }

        // Otherwise only one event is sent directly at a time. Events that arrive while it is in
        // flight go to the database and wait for the batched upload.
        if (!ProcessControl.getInstance().isRunning("Immediately_upload")) {  //没被锁住,则立即上传
            //锁住
            ProcessControl.getInstance().setRunning("Immediately_upload", true);
            //判断设备信息是否已经获取到
            if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
                //释放锁
                ProcessControl.getInstance().setRunning("Immediately_upload", false);
                //存储到数据库
                SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(list);
            } else {
                //立即上传
                uploadImmediately(list);
            }
        } else {
            //存储到数据库
            SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(list);
        }
    }

}
