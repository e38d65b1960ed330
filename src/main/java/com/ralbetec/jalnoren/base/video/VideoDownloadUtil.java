/*
 * Starts one video download by gating on network, free storage and mobile-data settings, then
 * fetching a download URL from the server and handing it to the download manager. Control runs
 * checkAndDownload, startDownloadWithHint and requestDownloadUrl, then verifyAndDownload from the
 * request's background callback. verifyAndDownload swaps in the auth URL if the play URL fails its
 * check, may probe it, registers the item and resumes it on the main thread. Each stage writes
 * STARTED, WAITING or ERROR into the download record keyed by video and album ID. Static fields
 * hold a once-per-process toast flag and lazily opened preferences.
 */
package com.ralbetec.jalnoren.base.video;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDownloadBean;
import com.ralbetec.android.business1.playmodepolicy.mvp.VideoUrlModelFactory;
import com.ralbetec.android.business1.playmodepolicy.utils.VideoUtil;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.dialog.CommonMemoryDialog;
import com.ralbetec.jalnoren.base.dialog.listener.AbsDialogClickListener;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.PriceInfoUtil;
import com.ralbetec.jalnoren.base.video.event.VideoPlayDownloadHintEvent;
import com.ralbetec.jalnoren.base.video.filter.DownloadDefinitionFilter;
import com.ralbetec.jalnoren.base.video.mvp.OwnServerVideoModel;
import com.ralbetec.jalnoren.base.video.mvp.UrlDownloadCheckModel;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.SharedPreferencesHelper;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.video.VideoItemDownloadPolicyBean;
import com.ralbetec.jalnoren.core.service.video.VideoItemDownloadPolicyHelper;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import jaygoo.library.m3u8downloader.utils.MD5Utils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class VideoDownloadUtil {

    /**
     * Set after the first start toast and never cleared in this class, so the toast shows once per
     * process.
     */
    private static boolean downloadStartHinted;
    /**
     * Opened on first use by isHttpsCertificateCheckEnabled under the name sp_own_config.
     */
    private static SharedPreferencesHelper ownConfigPrefs;

    /**
     * Delegates to saveDownloadInfoWithPrice, which changes a record only if one already exists
     * for the video's key and default language.
     */
    static void updateDownloadInfo(VideoDetailBean video, String definition, DownloadState status) {
        saveDownloadInfoWithPrice(video, definition, status);
    }

    /**
     * Delegates to startDownloadWithHint; the mobile-data prompt calls it after the parent check
     * succeeds.
     */
    static void startDownloadEntry(VideoDetailBean videoDetailBean, int isCloud){
        startDownloadWithHint(videoDetailBean, isCloud);
    }

    /**
     * Delegates to verifyAndDownload; requestDownloadUrl calls it on an io thread once a non-empty
     * play URL arrives.
     */
    static void handleDownloadUrlResponse(VideoDownloadBean videoDownloadBean, UrlDownloadCheckModel m, VideoDetailBean videoDetailBean){
        verifyAndDownload(videoDownloadBean, m, videoDetailBean);
    }

    /**
     * Only the filter result "policy" leads to checkAndDownload, and any other string does
     * nothing. A null result would throw NullPointerException, because a switch on a String
     * dereferences it.
     */
    public static void downloadByPolicy(VideoDetailBean bean, boolean isLoopPlay, int isCloud, boolean isPaid,
                                       boolean isHandDownload) {
        switch (DownloadDefinitionFilter.downloadVideoByDefinition(bean, isLoopPlay)) {
            case "policy":
                //走策略, 拓展
                checkAndDownload(bean, isCloud);
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, so a missing network wins over low
     * storage and no dialog is then shown.
     */
    private static void checkAndDownload(VideoDetailBean videoDetailBean, int isCloud) {

        //1.检查网络
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            ToastUtil.showShortToast(BBModuleManager.getContext(), BBModuleManager.getContext().getString(R.string.common_no_net));
            L.i("VideoDownloadHelper", "not net");
            return;
        }

        //2.检查Sd卡
        if (600 * 1024 * 1024 > SDCardUtils.getSDAvailSize()) {
            // Reached when free space is below 600 * 1024 * 1024 = 629,145,600 bytes (600 MiB);
            // the constant fits easily in int, and the download does not start.
            showLowStorageDialog();
            return;
        }

        //3.检查4G
        if (RemoteLoadManager.getInstance().checkRemoteEnabled(BBModuleManager.getContext())) {///启用云反控
            if (SettingHelper.getInstance().isCanDownloadWholeAppOn4G()) {
                startDownloadWithHint(videoDetailBean, isCloud);
            } else {
                //4.检查下载设置  第一次下载并且设置中没有选流量播放的 才弹框
                if (SettingHelper.getInstance().isDirty()) {
                    // showMobileDataWarning sets the dirty flag on success, so after one accepted
                    // prompt later downloads start here directly.
                    startDownloadWithHint(videoDetailBean, isCloud);
                } else {
                    showMobileDataWarning(videoDetailBean, isCloud);
                }
            }
        } else {///没有启用云反控就不弹4G弹窗
            startDownloadWithHint(videoDetailBean, isCloud);
        }

    }

    /**
     * Opens the preferences on the first call and reads the flag, which is false when unset;
     * verifyAndDownload uses it to decide whether to probe the URL.
     */
    public static boolean isHttpsCertificateCheckEnabled() {
        if (ownConfigPrefs == null) {
            ownConfigPrefs = new SharedPreferencesHelper(BaseApplication.getContext(), "sp_own_config");
        }
        return ownConfigPrefs.getBoolean("is_player_check_https_certificate", false);
    }

    /**
     * 获取视频缓存的下载策略等级，没有则为 0
     */
    private static int getPolicyLevel(int videoId) {
        // The policy found here is the one requestDownloadUrl saves after a successful URL request
        // for this video ID.
        VideoItemDownloadPolicyBean policyBean = VideoItemDownloadPolicyHelper.findByVideoId(videoId);
        int isCloud = 0;
        if (policyBean != null) {
            isCloud = policyBean.getLevel();
        }
        return isCloud;
    }

    /**
     * Uses the first removable volume when SD-first is on, and falls back to the app's base path
     * when there is none or it has under 5 MiB (5,242,880 bytes) free. It then appends
     * /video_download and creates the folder if missing. Example: SD-first with a card gives <card
     * root>/Android/data/<package>/files/Download/video_download.
     */
    public static String getDownloadPath() {
        String storagePath;
        if (SettingHelper.getInstance().isCanSDFirst()) {
            List<SDCardUtils.StorageBean> list = SDCardUtils.getStorageData(BaseApplication.getContext(), SDCardUtils.Type.REMOVABLE);
            if (list != null && !list.isEmpty()) {
                storagePath = list.get(0).getPath() + "/" + "Android/data/" + BaseApplication.getContext().getPackageName() + "/files/" + Environment.DIRECTORY_DOWNLOADS;
                long availSize = SDCardUtils.getPathAvailableMemorySize(new File(storagePath));
                if (availSize < 5 * 1024 * 1024) {
                    storagePath = SDCardUtils.getBaseFilePath(BaseApplication.getContext());
                }
            } else {
                //SD卡不存在配置为先sd卡存，但是当作内置来使用
                storagePath = SDCardUtils.getBaseFilePath(BaseApplication.getContext());
            }
        } else {
            storagePath = SDCardUtils.getBaseFilePath(BaseApplication.getContext());
        }
        storagePath += "/video_download";
        File file = new File(storagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        L.d("test", "getStorageDownloadPath=" + storagePath);
        return storagePath;
    }

    /**
     * Asks for one running task and returns its top activity's ComponentName string. An empty
     * list, a null top activity or any other exception ends in the catch and yields null.
     */
    public static String getTopActivityName(Context context) {
        try {
            String topActivityName;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            if (runningTaskInfos != null) {
                ComponentName activityName = (runningTaskInfos.get(0)).topActivity;
                topActivityName = activityName.toString();
                return topActivityName;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求服务器下载地址
     */
    public static void requestDownloadUrl(VideoDetailBean videoDetailBean, VideoItemDownloadPolicyBean policyBean, int isCloud) {
        // A fresh check model is made for each request; verifyAndDownload uses it only when the
        // HTTPS certificate check flag is on.
        final UrlDownloadCheckModel checkModel = new UrlDownloadCheckModel();

        // Counts the started video tasks before this one. With 0 or 1 started the sum stays below
        // 3 and the record is saved as STARTED; with 2 it reaches 3 and the record is saved as
        // WAITING.
        if (DownloadManager.getVideoStartedTaskNum2() + 1 < 3) {
            saveDownloadInfo(videoDetailBean, "", DownloadState.STARTED);
        } else {
            saveDownloadInfo(videoDetailBean, "", DownloadState.WAITING);
        }
        int policyLevel;
        // An isCloud of 0 forces level 0; otherwise the level saved by an earlier request for this
        // video is sent, or 0 if none was saved.
        if (isCloud == 0) {
            policyLevel = 0;//不读策略走默认模式
        } else {
            policyLevel = getPolicyLevel(videoDetailBean.getID());//读策略
        }

        // The factory result is cast, so it must be an OwnServerVideoModel or a ClassCastException
        // is thrown.
        Observable<BaseResponse<VideoDownloadBean>> ob = ((OwnServerVideoModel)VideoUrlModelFactory.getInstance().getUrlControl(OwnServerVideoModel.class,"1"))
            .getVideoDownUrl(
                videoDetailBean.getAlbumId(),
                videoDetailBean.getID(),
                isCloud,
                policyLevel,
                videoDetailBean.getLang(),
                videoDetailBean.getDefaultLangRaw(),
                VideoUtil.getH265RequestParam(),
                ""
            );
        // Both subscribeOn and observeOn use io, so the callbacks below run on a background
        // thread, not the main one.
        ob.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                new Consumer<BaseResponse<VideoDownloadBean>>() {
                    @Override
                    public void accept(BaseResponse<VideoDownloadBean> response) {
                        VideoDownloadBean videoDownloadBean = response.data;
                        // A null body or an empty play URL counts as failure and falls to the
                        // ERROR branch.
                        if (videoDownloadBean != null && !TextUtils.isEmpty(videoDownloadBean.getPlayUrl())) {
                            // Only a value of 1 is written, and always as true; any other value
                            // leaves an earlier stored flag unchanged.
                            if (videoDownloadBean.getCanRetry() == 1) {
                                SpUtil.getInstance().putBoolean("VIDEO_DOWNLOAD_CAN_TRY", videoDownloadBean.getCanRetry() == 1);
                            }
                            videoDetailBean.setStandardType(videoDownloadBean.getStandardType());
                            // Saving the policy here lets a later request with a non-zero isCloud
                            // read this video's level back through getPolicyLevel.
                            VideoItemDownloadPolicyHelper.savePolicy(
                                new VideoItemDownloadPolicyBean(
                                    videoDetailBean.getID(),
                                    String.valueOf(videoDownloadBean.getCloudId()),
                                    String.valueOf(videoDownloadBean.getBitType()),
                                    videoDownloadBean.getSdkKey(),
                                    videoDownloadBean.getSdkSecret(),
                                    "",
                                    videoDownloadBean.getLevel()
                                )
                            );
                            VideoDownloadUtil.handleDownloadUrlResponse(videoDownloadBean, checkModel, videoDetailBean);
                        } else {
                            VideoDownloadUtil.updateDownloadInfo(videoDetailBean, "360", DownloadState.ERROR);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any request failure lands here; updateDownloadInfo changes only an
                        // existing record.
                        L.e("getVideoDownUrl", "throwable = " + throwable.getMessage());
                        VideoDownloadUtil.updateDownloadInfo(videoDetailBean, "360", DownloadState.ERROR);
                    }
                }
            );
    }

    /**
     * 保存下载信息
     */
    private static void saveDownloadInfo(VideoDetailBean videoDetailBean, String definition, DownloadState downloadState) {
        try {
            // Serializes the price info with Gson; the same string fills both priceInfo and
            // albumPriceInfo below.
            String albumPriceInfo = GsonUtils.toJson(videoDetailBean.getPriceInfo());
            DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(
                DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()),
                videoDetailBean.getDefaultLang()
            );

            // When no record exists yet for this key and default language, a new one is built;
            // otherwise the existing record is overwritten in place.
            if (downloadInfo == null) {
                downloadInfo = new DownloadInfo();
            }
            downloadInfo.setType(DownloadInfo.Type.VIDEO);
            downloadInfo.setSourceId(DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()));
            downloadInfo.setState(downloadState);
            downloadInfo.setVideoName(videoDetailBean.getName());
            downloadInfo.setIconPath(videoDetailBean.getImg());
            downloadInfo.setYoukuId(null);
            downloadInfo.setDownloadType(null);
            // An empty default language keeps whatever language the record already had.
            if (!TextUtils.isEmpty(videoDetailBean.getDefaultLang())) {
                downloadInfo.setLanguage(videoDetailBean.getDefaultLang());
            }
            downloadInfo.setAlbumType(DownloadInfo.Type.VIDEO);
            downloadInfo.setAlbumId(videoDetailBean.getAlbumId());
            downloadInfo.setAlbumName(videoDetailBean.getAlbumName());
            downloadInfo.setAlbumImage(videoDetailBean.getAlbumImage());
            downloadInfo.setAlbumDescribe(videoDetailBean.getAlbumDescribe());
            downloadInfo.setAlbumSource(videoDetailBean.getAlbumSource());
            downloadInfo.setPrice(videoDetailBean.getPrice());
            downloadInfo.setRefPrice(videoDetailBean.getRefPrice());
            downloadInfo.setPriceInfo(albumPriceInfo);
            downloadInfo.setAlbumPriceInfo(albumPriceInfo);
            DownloadManager.updateVideoDownloadInfo2(downloadInfo);
        } catch (Exception e) {
            // Any exception is printed and swallowed; the record then keeps its previous state and
            // the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * 更新已有的下载信息
     */
    private static void saveDownloadInfoWithPrice(VideoDetailBean videoDetailBean, String name, DownloadState state) {
        try {
            // Converts the price info through PriceInfoBean instead of Gson; a failure here jumps
            // to the catch before any record is touched.
            String albumPriceInfo = PriceInfoBean.Companion.fromEnginePriceInfoBean(videoDetailBean.getPriceInfo()).transformToString();

            DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()), videoDetailBean.getDefaultLang());
            // Writes nothing when no record exists for the key and default language. In
            // requestDownloadUrl, the earlier saveDownloadInfo call creates one under that same
            // key and language.
            if (downloadInfo != null) {
                downloadInfo.setType(DownloadInfo.Type.VIDEO);
                downloadInfo.setSourceId(DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId()));
                downloadInfo.setState(state);
                downloadInfo.setVideoName(videoDetailBean.getName());
                downloadInfo.setIconPath(videoDetailBean.getImg());
                downloadInfo.setYoukuId(null);
                downloadInfo.setDownloadType(null);
                if (!TextUtils.isEmpty(videoDetailBean.getDefaultLang())) {
                    downloadInfo.setLanguage(videoDetailBean.getDefaultLang());
                }
                downloadInfo.setAlbumType(DownloadInfo.Type.VIDEO);
                downloadInfo.setAlbumId(videoDetailBean.getAlbumId());
                downloadInfo.setAlbumName(videoDetailBean.getAlbumName());
                downloadInfo.setAlbumImage(videoDetailBean.getAlbumImage());
                downloadInfo.setAlbumDescribe(videoDetailBean.getAlbumDescribe());
                downloadInfo.setAlbumSource(videoDetailBean.getAlbumSource());
                downloadInfo.setPrice(videoDetailBean.getPrice());
                downloadInfo.setRefPrice(videoDetailBean.getRefPrice());
                downloadInfo.setPriceInfo(albumPriceInfo);
                downloadInfo.setAlbumPriceInfo(albumPriceInfo);
                DownloadManager.updateVideoDownloadInfo2(downloadInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the low-storage dialog in the current activity and posts a hint event with true right
     * after. Dismissing the dialog posts false, so subscribers see true while the dialog is up.
     */
    public static void showLowStorageDialog(){
        CommonMemoryDialog.Companion.create(new AbsDialogClickListener() {
            @Override
            public void dismiss() {
                EventBus.getDefault().post(new VideoPlayDownloadHintEvent(false));
            }
        }).showInActivity(com.ralbetec.android.modulebase.library.BaseApplication.currentActivity());
        EventBus.getDefault().post(new VideoPlayDownloadHintEvent(true));
    }

    /**
     * Shows a parent-check prompt with the mobile-data warning text and posts a true hint event.
     * Cancel posts false; success marks the settings dirty, starts the download, then posts false.
     */
    private static void showMobileDataWarning(VideoDetailBean videoDetailBean, int isCloud) {
        ParentChecker.Companion.show(ActivityUtils.getTopActivity(),
            new ParentCheckArgs( BBModuleManager.getContext()
                .getString(R.string.common_4G_warning),
                "视频播放页-使用流量下载", false
            ),
            new OnResultCallback() {
                @Override public void onCancel(Intent intent) {
                    EventBus.getDefault().post(new VideoPlayDownloadHintEvent(false));
                }

                @Override public void onSuccess(Intent result) {
                    SettingHelper.getInstance().setDirty(true);
                    startDownloadEntry(videoDetailBean, isCloud);
                    EventBus.getDefault().post(new VideoPlayDownloadHintEvent(false));
                }
            });
        EventBus.getDefault().post(new VideoPlayDownloadHintEvent(true));
    }

    /**
     * The toast shows only on the first call in the process; every call goes on to request the URL
     * with no policy bean.
     */
    private static void startDownloadWithHint(VideoDetailBean videoDetailBean, int isCloud) {
        if (!downloadStartHinted) {
            ToastUtil.showShortToast(BBModuleManager.getContext(), BBModuleManager.getContext().getString(R.string.base_video_download_start));
            downloadStartHinted = true;
        }
        requestDownloadUrl(videoDetailBean, null, isCloud);
    }

    /**
     * Validates the play URL and falls back to the auth URL when validation fails, optionally
     * probes the URL, and registers the item with the download manager. It then stores the save
     * path and definition and resumes the download. Any error reaching onError marks the record
     * ERROR, using the bit type as the definition.
     */
    private static void verifyAndDownload(VideoDownloadBean videoDownloadBean, UrlDownloadCheckModel m, VideoDetailBean videoDetailBean) {
        final VideoDownloadBean downloadBean = videoDownloadBean;
        final UrlDownloadCheckModel checkModel = m;
        final VideoDetailBean detail = videoDetailBean;
        // Uses the same key format as the records written in requestDownloadUrl, so every stage
        // addresses the same item.
        final String downloadKey = DownloadKeyUtil.Companion.formatKey(videoDetailBean.getID(), videoDetailBean.getAlbumId());

        Observable.just(downloadBean.getPlayUrl())
            .map(
                new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // A failed check is signalled by this exact message, which the error
                        // handler below matches to choose the auth URL.
                        if (!VideoUtil.checkVideoUrl(s, downloadBean.getAuthKey())) {
                            throw new Exception("MD5 is no equal");
                        }
                        return s;
                    }
                }
            )
            .onErrorResumeNext(
                new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        L.e("test", " onErrorResumeNext " + throwable.getMessage());
                        // Only the failed-check message switches to the auth URL. For any other
                        // error the function returns null, and RxJava then ends the stream in
                        // onError instead of continuing.
                        if ("MD5 is no equal".equals(throwable.getMessage())) {//有防盗链
                            return Observable.just(downloadBean.getAuthUrl());
                        } else {
                            return null;
                        }
                    }
                }
            )
            .flatMap(
                new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource apply(final String authedUrl) {
                        // With the flag on, the URL is fetched through checkModel and the body is
                        // discarded, so a failed probe goes to onError; with the flag off, the URL
                        // passes straight through.
                        if (isHttpsCertificateCheckEnabled()) {
                            return checkModel.checkDownloadUrl(authedUrl).map(
                                new Function<ResponseBody, String>() {
                                    @Override
                                    public String apply(ResponseBody responseBody) {
                                        return authedUrl;
                                    }
                                }
                            );
                        } else {
                            // Both branches emit the URL itself; the next map casts it back to
                            // String.
                            return Observable.just(authedUrl).map(
                                new Function<String, Object>() {
                                    @Override
                                    public Object apply(String url) {
                                        return url;
                                    }
                                }
                            );
                        }
                    }
                }
            )
            .map(
                new Function<Object, String>() {
                    @Override
                    public String apply(Object url) {
                        return (String)url;
                    }
                }
            )
            .map(
                new Function<String, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(String url) {

                        L.d("test", "getVideoDownloadUrl=" + url);
                        //增加下载条目
                        DownloadAlbumBean downloadAlbumBean = new DownloadAlbumBean();
                        // The album bean copies the detail's album fields and is passed to
                        // addVideoDownloadFromAction3 below.
                        downloadAlbumBean.setAlbumType(DownloadInfo.Type.VIDEO);
                        downloadAlbumBean.setAlbumId(detail.getAlbumId());
                        downloadAlbumBean.setAlbumName(detail.getAlbumName());
                        downloadAlbumBean.setAlbumImage(detail.getAlbumImage());
                        downloadAlbumBean.setAlbumDescribe(detail.getAlbumDescribe());
                        downloadAlbumBean.setAlbumSource(detail.getAlbumSource());
                        downloadAlbumBean.setPrice(detail.getPrice());
                        downloadAlbumBean.setAlbumPriceInfo(PriceInfoUtil.Companion.toJson(detail.getPriceInfo()));
                        // This adapter's body is empty, so the detail stays unchanged.
                        AlbumExtraApiAdapterUtil.adaptAlbumExtraA(detail);
                        L.i(
                            "VideoDownloadHelper",
                            detail.getID() + ",name = " + detail.getName() + " ,语言：" + detail.getLang() +
                                "  播放语言：" + detail.getDefaultLangRaw() + "  真实播放语言：" + downloadBean.getLang()
                        );
                        // The server's language is a separate field from the detail's default
                        // language, so the records under both languages are fetched and reported
                        // to RemoteLoadManager; either may be null.
                        DownloadInfo info = DownloadManager.getDownloadInfoBySourceId2(downloadKey, detail.getDefaultLang());
                        DownloadInfo info1 = DownloadManager.getDownloadInfoBySourceId2(downloadKey, downloadBean.getLang());
                        RemoteLoadManager.getInstance().onDownloadUpdate(downloadKey, info);
                        RemoteLoadManager.getInstance().onDownloadUpdate(downloadKey, info1);
                        // Registers the item in WAITING state under the server's language, with
                        // its cloud ID, bit type, size, file type and duration.
                        DownloadManager.addVideoDownloadFromAction3(downloadAlbumBean,
                            downloadKey,
                            downloadBean.getCloudId() + "",
                            detail.getName(),
                            detail.getImg(),
                            "",
                            detail.getMediaType(),
                            String.valueOf(downloadBean.getBitType()),
                            "",
                            downloadBean.getFileSize(),
                            detail.getNo(),
                            downloadBean.getFileType(),
                            DownloadState.WAITING,
                            0,
                            downloadBean.getLang(),
                            downloadBean.getDuration(),
                            detail.getSysTag(),
                            detail.getStandardType());
                        // Reads back the record just added under the server's language; if none is
                        // found, setDownloadUrl throws and the stream goes to onError.
                        DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(downloadKey, downloadBean.getLang());
                        downloadInfo.setDownloadUrl(url);
                        return downloadInfo;
                    }
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<DownloadInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                // Runs on the Android main thread because of observeOn; the stages above run on
                // io.
                @Override
                public void onNext(DownloadInfo downloadInfo) {
                    // Looks the record up again only as an existence check; the object from the
                    // stream, which carries the URL, is what gets saved and resumed.
                    DownloadInfo info = null;
                    try {
                        info = DownloadManager.getDownloadInfoBySourceId2(downloadKey, downloadBean.getLang());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (info != null) {
                        // File type 1 saves to the download folder under the MD5 of the URL, as in
                        // <download path>/<MD5 of URL>; other types get no save path set here.
                        if (downloadInfo.getFileType() == 1) {
                            String name = MD5Utils.getMD5(downloadInfo.getDownloadUrl());
                            downloadInfo.setFileSavePath(VideoDownloadUtil.getDownloadPath() + File.separator + name);
                        }
                        downloadInfo.setVideoDefinition(String.valueOf(downloadBean.getBitType()));
                        DownloadManager.updateVideoDownloadInfo2(downloadInfo);
                        DownloadManager.resumeDownload2(downloadInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    L.d("test", "getVideoDownloadUrl_onError=" + e.getMessage());
                    VideoDownloadUtil.updateDownloadInfo(detail, String.valueOf(downloadBean.getBitType()), DownloadState.ERROR);
                }

                @Override
                public void onComplete() {

                }
            });
    }
}
