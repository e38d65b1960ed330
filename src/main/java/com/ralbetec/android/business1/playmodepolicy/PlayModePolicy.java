/*
 * Decides how a video or its audio track is played: from a finished download, from a local cache
 * entry, or from a play URL fetched from the server with retries. startPlay first runs
 * compareDownloadDefinition, which picks the best local definition and stores it with a play type
 * in mVideoDefinitionBean. It then either hands the local source to the PlayModePolicyInterface
 * callback or asks the server for a URL. requestPlayUrl runs an RxJava chain that records the
 * server's retry level and permissions in PolicyRetryHelper and fills mPolicyBean; on error it
 * calls itself again while the helper allows. init must run before any play call, since the play
 * paths use the retry helper and cache helper provider it sets directly.
 */
package com.ralbetec.android.business1.playmodepolicy;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.bean.audio.OwnAudioUrlRetryBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDefinitionBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPlayInfoBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPolicyBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean;
import com.ralbetec.android.business1.playmodepolicy.exception.AudioException;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IDifferentiationInterface;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoCacheHelperProvider;
import com.ralbetec.android.business1.playmodepolicy.interfaces.PlayModePolicyInterface;
import com.ralbetec.android.business1.playmodepolicy.interfaces.PolicyPostInterface;
import com.ralbetec.android.business1.playmodepolicy.mvp.OwnAudioUrlRetryModel;
import com.ralbetec.android.business1.playmodepolicy.mvp.VideoUrlModelFactory;
import com.ralbetec.android.business1.playmodepolicy.utils.VideoUtil;
import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.core.service.ActivityRouter;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.Transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance keeps the state of one player across calls; each new URL or audio request starts
 * with stopPlay, so at most one tracked URL request is alive at a time.
 */
public class PlayModePolicy {
    /**
     * mUseLocalDefinition is written in the second map step of requestPlayUrl and read in onNext
     * of the same chain. mIsRequesting is set when a URL request starts and cleared on completion,
     * on final error, on access denial, or when stopPlay disposes a live request.
     */
    private boolean mCloud110Flag, mIsRequesting, mUseLocalDefinition, mCloud103Flag;
    /**
     * mRealPlayUrl holds the last URL delivered by a URL request and is set back to empty when a
     * local download is chosen; requestPlayUrl compares the next URL against it for policy id 7.
     */
    private String mLanguage, mRealPlayUrl = "", mPlayKey;
    private PlayModePolicyInterface mPlayModeCallback;
    private PolicyRetryHelper mRetryHelper;
    /**
     * Receives the server's key, secret, cloud id, bit type and file type on each URL response, or
     * a local policy id when compareDownloadDefinition picks a download or cache entry.
     */
    private VideoPolicyBean mPolicyBean = new VideoPolicyBean();
    private int mNetState;
    /**
     * 服务端返回的重试级别
     */
    private int mRetryLevel = 0;
    /**
     * Play type 0 means network, 1 a finished download, 2 a cache entry, and -1 a cache or
     * download page whose file is missing. compareDownloadDefinition writes it; startPlay and
     * requestPlayUrl read it.
     */
    private VideoDefinitionBean mVideoDefinitionBean = new VideoDefinitionBean();
    private Class mServiceClass;
    private long  mStartTime;//请求的起始时间
    /**
     * Definition thresholds set by setBitTypeRange; isDefinitionAllowed lets a local file win only
     * when its definition is above the threshold for the current screen size.
     */
    private int mMinScreenBitType;
    private int  mMaxScreenBitType;
    /**
     * Looked up through the router in init and used directly by compareDownloadDefinition for
     * every cache lookup and save.
     */
    private IVideoCacheHelperProvider mVideoCacheHelperProvider;
    private PolicyPostInterface mPolicyPostInterface;
    private IDifferentiationInterface mIDifferentiationInterface;
    /**
     * Subscription of the current URL request, captured in onSubscribe so stopPlay can cancel it;
     * the audio request in playAudioByPolicy is not stored here.
     */
    private Disposable mDisposable;

    /**
     * 初始化
     */
    public void init(Class serviceClass, PlayModePolicyInterface playModePolicyInterface, int retryCount, String key, int min, int max, PolicyPostInterface policyPostInterface) {
        // setBitTypeRange reads mIDifferentiationInterface, so setDifferentiationInterface must be
        // called before init for its screen defaults to replace 540 and 360.
        mServiceClass = serviceClass;
        // A new helper is built on every init, so retry and fallback counts start from zero with
        // the given retryCount.
        mRetryHelper = new PolicyRetryHelper(retryCount);
        mPlayModeCallback = playModePolicyInterface;
        mPlayKey = key;
        setBitTypeRange(min, max);
        mPolicyPostInterface = policyPostInterface;
        mVideoCacheHelperProvider = (IVideoCacheHelperProvider) ActivityRouter.getInstance().buildPostcard("/policy/videocachehelper/provider").navigation();
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Clearing mVideoUrlBean here means error reports made later in the same flow only include
        // a cloud id once a new response has arrived through parsePlayUrl.
        mVideoUrlBean = null;
        if (mPlayModeCallback != null) {
            mPlayModeCallback.handleOnStop();
        }
        // Only a still-active request clears mIsRequesting here; a request that already finished
        // leaves the flag as its own callbacks set it.
        if(mDisposable !=null && !mDisposable.isDisposed()){
            mDisposable.dispose();
            mIsRequesting = false;
        }
    }

    /**
     * 是否正在请求中
     */
    public boolean isRequesting() {
        return mIsRequesting;
    }

    public void setDifferentiationInterface(IDifferentiationInterface IDifferentiationInterface){
        mIDifferentiationInterface =IDifferentiationInterface;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public void setRetryLevel(int retryLevel) {
        mRetryLevel = retryLevel;
    }

    public void resetDefinitionBean() {
        // Play type 0 makes the second map step of requestPlayUrl compute mUseLocalDefinition as
        // false, so a later switchPlayPolicy request cannot fall back to a local file from an
        // earlier comparison.
        if (mVideoDefinitionBean != null)
            mVideoDefinitionBean.setPlayType(0);
    }


    /**
     * 切换播放策略
     */
    public void switchPlayPolicy(VideoDetailBean videoDetailBean, boolean isWeakNet, boolean postResult) {
        if (videoDetailBean == null) {
            return;
        }
        // Net type 2 marks a weak-network request and 1 a normal one; requestPlayUrl uses the same
        // codes to choose fallback or retry handling on error.
        int playNetType = isWeakNet ? 2 : 1;
        mNetState = playNetType;
        // When the caller has not already posted a result, a failed play event tagged as a
        // weak-network switch is posted first.
        if (!postResult && mPolicyPostInterface != null) {
            mPolicyPostInterface.putVideoPlayResultEvent(false, "弱网切换", "");
        }
        // Every switch counts as a retry, and a weak-network switch also counts as a fallback. The
        // new request passes the retry count, not the fallback count, and keeps the current server
        // retry level. Nothing is requested when init has not run, because mRetryHelper is null.
        if (mRetryHelper != null) {
            mRetryHelper.increaseRetryCount();
            if (isWeakNet) {
                mRetryHelper.increaseFallbackCount();
            }
            L.debugWithTag("PlayModePolicy", "switchPlayPolicy retryCount = " + mRetryHelper.getRetryCount());
            if (mPolicyPostInterface != null) {
                mPolicyPostInterface.startRequest(String.valueOf(videoDetailBean.getID()), false);
            }
            requestPlayUrl(null, videoDetailBean, mRetryHelper.getRetryCount(), playNetType, getRetryLevel());
        }
    }

    /**
     * 是否可以重试
     */
    public boolean canRetry() {
        return mRetryHelper != null && mRetryHelper.canRetry();
    }

    /**
     * 获取重试次数
     */
    public int getRetryCount() {
        return mRetryHelper != null ? mRetryHelper.getRetryCount() : 0;
    }

    /**
     * 当前地址的cloudId是否为110
     */
    public boolean isCloud110() {
        return mCloud110Flag;
    }

    /**
     * 获取策略的数据
     */
    public VideoPolicyBean getPolicyBean() {
        return mPolicyBean;
    }

    /**
     * 请求的起始时间
     */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * 当前的播放地址
     */
    public String getRealPlayUrl() {
        return mRealPlayUrl;
    }

    /**
     * 设置播放分辨率范围
     */
    private void setBitTypeRange(int min, int max) {
        // Defaults used when init gives no range; the differentiation interface, if already set,
        // replaces both.
        int maxBitType = 540;
        int minBitType = 360;
        if(mIDifferentiationInterface !=null){
            maxBitType =mIDifferentiationInterface.getMaxScreenBitType();
            minBitType =mIDifferentiationInterface.getMinScreenBitType();
        }
        try {
            // When either bound is zero, only one field gets a default: a large screen sets
            // mMaxScreenBitType and any other screen sets mMinScreenBitType, while the other field
            // keeps its earlier value (0 on first init). Example: min 0 and max 720 on a 1080x2400
            // screen give max 540 and leave min unchanged.
            if (0 == min || 0 == max) {
                if (isLargeScreen()) {
                    mMaxScreenBitType = maxBitType;
                } else {
                    mMinScreenBitType = minBitType;
                }
            } else {
                mMinScreenBitType = min;
                mMaxScreenBitType = max;
            }
            L.debugWithTag("CompareDefinition", "mMinScreenBitType = " + mMinScreenBitType + " mMaxScreenBitType = " + mMaxScreenBitType);
        } catch (Exception e) {
            e.printStackTrace();
            if (isLargeScreen()) {
                mMaxScreenBitType = maxBitType;
            } else {
                mMinScreenBitType = minBitType;
            }
        }
    }

    /**
     * 是否是大屏
     */
    private boolean isLargeScreen() {
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // The longer side decides: 1080x2400 gives 2400 > 2000, a large screen; 1080x1920 gives
        // 1920, not large.
        int maxScreenResolution = Math.max(screenHeight, screenWidth);
        return maxScreenResolution > 2000;
    }

    /**
     * 开始播放
     */
    public void startPlay(boolean isForceSmoothBit) {
        // Cancels any earlier URL request and notifies the callback before a new source is chosen.
        stopPlay();
        if (mPlayModeCallback != null) {
            VideoDetailBean videoDetailBean = mPlayModeCallback.getCurrentVideoDetailBean();
            if (videoDetailBean == null) {
                return;
            }
            if(mIDifferentiationInterface !=null){
                mIDifferentiationInterface.starPlayByPolicy(videoDetailBean);
            }
            if (mPolicyPostInterface != null) {
                mPolicyPostInterface.startRequest(String.valueOf(videoDetailBean.getID()), false);
            }
            // Must run before isCanPlayLocal, because it rewrites mVideoDefinitionBean's play type
            // and definition and may set mPolicyBean's policy id.
            DownloadInfo downloadInfo = compareDownloadDefinition(videoDetailBean);
            // A local source is used when a play type was chosen and its definition passes
            // isDefinitionAllowed or the device is offline, or always when the callback reports
            // the local play page. Example on a small screen with min 360: cache at "480" passes
            // since 360 < 480; cache at "360" does not, so the network is used unless offline.
            boolean isCanPlayLocal = (mVideoDefinitionBean.getPlayType() != 0 && (isDefinitionAllowed(mVideoDefinitionBean.getDefinition()) || !NetworkUtils.isConnected(BBModuleManager.getContext()))) || mPlayModeCallback.isFromLocalPlayPage();
            L.debugWithTag("CompareDefinition", " 2. isCanPlayLocal = " + isCanPlayLocal + " compareConfig = " + isDefinitionAllowed(mVideoDefinitionBean.getDefinition()));
            if (isCanPlayLocal) {
                //本地播放
                if (mVideoDefinitionBean.getPlayType() == 1) {
                    if (mPlayModeCallback != null) {
                        mPlayModeCallback.handlePlayDownload(videoDetailBean);
                        L.debugWithTag("CompareDefinition", " 3. play local download ");
                    }
                    mRealPlayUrl = "";
                } else if (mVideoDefinitionBean.getPlayType() == 2) {
                    if (mPlayModeCallback != null) {
                        mPlayModeCallback.handlePlayCache(videoDetailBean);
                        L.debugWithTag("CompareDefinition", " 3. play local cache ");
                    }
                    mRealPlayUrl = "";
                } else {
                    Exception exception = new Exception("playByPolicy get video url is failed");
                    if (mPlayModeCallback != null) {
                        mPlayModeCallback.handleOnError(exception);
                        L.debugWithTag("CompareDefinition", " play local video failed ");
                    }
                    if (mVideoUrlBean != null) {
                        if (mPolicyPostInterface != null) {
                            mPolicyPostInterface.umengPost(BBModuleManager.getContext(), exception, videoDetailBean, mRealPlayUrl, String.valueOf(mVideoUrlBean.getCloudId()), mLanguage, getRetryCount(), isCloud110());
                        }
                    }
                }

            } else {
                // The network path only runs when isShow4GDialog returns true; otherwise startPlay
                // ends without a request. Retry level and helper counts are reset so a fresh play
                // starts from zero, and isForceSmoothBit sends it as a weak-network request (type
                // 2).
                if (mPlayModeCallback.isShow4GDialog()) {
                    setRetryLevel(0);
                    mRetryHelper.reset();
                    mNetState = isForceSmoothBit ? 2 : 1;
                    playVideoOrAudio(downloadInfo, videoDetailBean, 0, isForceSmoothBit ? 2 : 1);
                }
            }

        }
    }

    /**
     * Routes to the audio request when the callback switches to audio mode, otherwise to a URL
     * request at retry level 0.
     */
    private void playVideoOrAudio(DownloadInfo downloadInfo, VideoDetailBean videoDetailBean, int retryCount, int playNetType) {
        if (this.mPlayModeCallback == null) {
            return;
        }
        if (mPlayModeCallback.isEnterAudioModeAndChange2AudioControl(videoDetailBean)) {
            playAudioByPolicy(videoDetailBean);
        } else {
            requestPlayUrl(downloadInfo, videoDetailBean, retryCount, playNetType, 0);
        }
    }

    /**
     * 获取地址
     */
    public void requestPlayUrl(DownloadInfo downloadInfo, VideoDetailBean videoDetailBean,
                               int retryCount, int playNetType, int retryLevel) {
        // Cancels the previous chain so its late callbacks cannot overwrite this request's state;
        // stopPlay does not touch mRealPlayUrl, so lastPlayUrl still holds the previously
        // delivered URL.
        stopPlay();
        final String lastPlayUrl = mRealPlayUrl;
        mIsRequesting = true;
        mUseLocalDefinition = false;
        if (mPolicyPostInterface != null) {
            // The reported request count is one-based: the first attempt with retryCount 0 reports
            // 1.
            mPolicyPostInterface.setRequestCount(retryCount + 1);
            mPolicyPostInterface.starPlayVideo();
        }
        mStartTime = System.currentTimeMillis();
        mNetState = playNetType;
        L.debugWithTag("PlayModePolicy", "netState = " + playNetType + " retryCount= " + retryCount + "  level= " + retryLevel + "  isVip=" + VideoUtil.getBlueDefinitionFlag());
        // The server receives the retry count, net type and retry level along with album, video,
        // length, language, codec, definition flag and resolution type; the "1" selects the URL
        // control from the factory.
        VideoUrlModelFactory.getInstance().getUrlControl(mServiceClass, "1").getVideoPlayUrl(videoDetailBean.getAlbumId(), videoDetailBean.getID(), retryCount, playNetType, retryLevel, videoDetailBean.getPlayLen(), mLanguage, videoDetailBean.getDefaultLangRaw(), VideoUtil.getH265RequestParam(), VideoUtil.getBlueDefinitionFlag(), VideoUtil.getResolutionType())
                .map(new Function<BaseResponse<VideoUrlBean>, String>() {
                    @Override
                    public String apply(BaseResponse<VideoUrlBean> dataBeanBaseResponse) {
                        // A response without data yields an empty URL and leaves the retry helper,
                        // mPolicyBean and mVideoUrlBean unchanged.
                        VideoUrlBean videoUrlDataBean = dataBeanBaseResponse.getData();
                        L.debugWithTag("PlayModePolicy", " Retry " + mRetryHelper.getRetryCount());
                        if (videoUrlDataBean != null) {
                            L.debugWithTag("PlayModePolicy", "服务端：CanTry = " + videoUrlDataBean.getCanRetry() + " level= " + videoUrlDataBean.getLevel() + " bitTyte= " + videoUrlDataBean.getBitType());
                            // 设置级别
                            setRetryLevel(videoUrlDataBean.getLevel());
                            // Copies the server's file size, file type, bit type and standard type
                            // into the shared detail bean so later handlers and reports see this
                            // URL's values.
                            videoDetailBean.setVideoFileLength(videoUrlDataBean.getFileSize());
                            videoDetailBean.setFileType(videoUrlDataBean.getFileType());
                            videoDetailBean.setVideoDefinition(String.valueOf(videoUrlDataBean.getBitType()));
                            videoDetailBean.setStandardType(videoUrlDataBean.getStandardType());

                            boolean isPlaySucceed = mPlayModeCallback != null && mPlayModeCallback.isPlaySucceed();

                            L.debugWithTag("PlayModePolicy", "isPlaySucceed_getVideoPlayUrl = " + isPlaySucceed);

                            // Only when playback already succeeded and this is a weak-network
                            // request does the answer set fallback permission: allowed when bit
                            // type is above 270 and canRetry is positive, e.g. 360 with canRetry 1
                            // is allowed, 270 is not. Every other response sets retry permission
                            // from canRetry > 0.
                            if (isPlaySucceed && 2 == playNetType) {
                                Map<String, String> paramMap = new HashMap<>();
                                paramMap.put("net_check_get_weak_url", String.valueOf(videoDetailBean.getID()));
                                paramMap.put("net_check_get_weak_url_bit", String.valueOf(videoUrlDataBean.getBitType()));
                                //服务端返回的码率小于270p 或者 返回信息中，canTry=0，即准备不重试，则不需要重新请求
                                if (270 >= videoUrlDataBean.getBitType() || videoUrlDataBean.getCanRetry() <= 0) {
                                    mRetryHelper.setServerFallbackAllowed(false);
                                } else {
                                    mRetryHelper.setServerFallbackAllowed(true);
                                }
                            } else {
                                mRetryHelper.setServerRetryAllowed(videoUrlDataBean.getCanRetry() > 0);
                            }
                            // The policy type records which attempt produced this URL, using
                            // retryCount as passed in.
                            mPolicyBean.setAppKey(videoUrlDataBean.getSdkKey());
                            mPolicyBean.setAppSecret(videoUrlDataBean.getSdkSecret());
                            mPolicyBean.setPolicyId(String.valueOf(videoUrlDataBean.getCloudId()));
                            mPolicyBean.setPolicyType(retryCount);
                            mPolicyBean.setDefinitionKey(String.valueOf(videoUrlDataBean.getBitType()));
                            mPolicyBean.setFileType(videoUrlDataBean.getFileType());
                            if (mPlayModeCallback != null)
                                mPlayModeCallback.handlePostRequestAnalysis(String.valueOf(videoUrlDataBean.getCloudId()));
                            // parsePlayUrl also stores the response in mVideoUrlBean and sets the
                            // cloud flags, so getVideoUrlBean and isCloud110 reflect this answer.
                            return parsePlayUrl(dataBeanBaseResponse);
                        }
                        return "";
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) {
                        //网络可以播放
                        boolean isCanPlayNet = mVideoDefinitionBean.getPlayType() == 0;
                        // Local playback is kept when a local file exists and the server offers no
                        // higher definition. Example: server bit type 480 and local definition
                        // "720" give 480 <= 720, so the local file is played. A definition key
                        // that is not a number parses to 0 and also counts as not higher.
                        boolean hasDefinitionKey = mPolicyBean.getDefinitionKey() != null;
                        boolean isUseLocalDefinition = parseIntOrZero(mPolicyBean.getDefinitionKey()) <= parseIntOrZero(mVideoDefinitionBean.getDefinition());
                        mUseLocalDefinition = !isCanPlayNet && hasDefinitionKey && isUseLocalDefinition;
                        L.debugWithTag("CompareDefinition", " 3. isCanPlayLocal is false, isUseNet = " + isCanPlayNet + " isUseLocalDefinition = " + isUseLocalDefinition);
                        return s;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                })
                .map(new Function<String, VideoPlayInfoBean>() {
                    @Override
                    public VideoPlayInfoBean apply(String s) {
                        L.d("test", "playPrepare realVideoUrl " + s);
                        // Written before onNext runs, which is why lastPlayUrl has to be captured
                        // at the start of the request.
                        mRealPlayUrl = s;
                        VideoPlayInfoBean videoPlayInfoBean = new VideoPlayInfoBean();
                        videoPlayInfoBean.setFileType(mPolicyBean.getFileType());
                        videoPlayInfoBean.setPlayUrl(s);
                        return videoPlayInfoBean;
                    }
                })
                .compose(Transformer.applySchedulers())
                .subscribe(new Observer<VideoPlayInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so a later stopPlay or requestPlayUrl can dispose this request.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(VideoPlayInfoBean videoPlayInfoBean) {
                        // When the local file is at least as good as the server's offer, the
                        // download or cache entry is played and the fetched URL is not used.
                        if (mUseLocalDefinition) {
                            if (mVideoDefinitionBean.getPlayType() == 1) {
                                if (mPlayModeCallback != null) {
                                    mPlayModeCallback.handlePlayDownload(videoDetailBean);
                                    L.debugWithTag("CompareDefinition", " 4. isCanPlayLocal is false, but get definition from net is same, so play Local download");
                                }
                                mRealPlayUrl = "";
                                return;
                            } else if (mVideoDefinitionBean.getPlayType() == 2) {
                                if (mPlayModeCallback != null) {
                                    mPlayModeCallback.handlePlayCache(videoDetailBean);
                                    L.debugWithTag("CompareDefinition", " 4. isCanPlayLocal is false, but get definition from net is same, so play Local cache");
                                }
                                return;
                            }
                        } else if ("7".equals(mPolicyBean.getPolicyId()) && videoPlayInfoBean.getPlayUrl().equals(lastPlayUrl) && retryCount < 2) {
                            //策略id为7且地址与当前地址一致时切换到下一层策略，最多切换两次
                            if (mPlayModeCallback != null) {
                                L.debugWithTag("test", " ali pcdn change failed, switch policy");
                                if(mPolicyPostInterface !=null){
                                    mPolicyPostInterface.umengPostPcdnFail();
                                }
                                mPlayModeCallback.handlePlayPcdnFaliedPolicy(retryCount + 1);
                                return;
                            }
                        } else {
                            if (mPlayModeCallback != null) {
                                mPlayModeCallback.handlePlayPolicy(videoPlayInfoBean, videoDetailBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An access-denied error ends the request with no retry or fallback.
                        if (handleAccessDenied(e , videoDetailBean)) return;
                        if (mPolicyPostInterface != null) {
                            mPolicyPostInterface.setPlayUrl("", videoDetailBean, mVideoUrlBean ,getNetworkType());
                        }
                        // A weak-network error re-requests while fallback is allowed, passing the
                        // fallback count as the retry count and level 0. Example: a fallback count
                        // of 1 becomes 2 after the increase, so the next request sends 2.
                        if (2 == playNetType) {
                            if (mRetryHelper.canFallback()) {
                                mRetryHelper.increaseFallbackCount();
                                L.debugWithTag("PlayModePolicy", " GetPlayUrlError, ErrorMsg: " + e.getMessage() + " WeakNetRetry " + mRetryHelper.getFallbackCount());
                                if (mPolicyPostInterface != null) {
                                    mPolicyPostInterface.startRequest(String.valueOf(videoDetailBean.getID()), true);
                                }

                                // 启动弱网重请求
                                requestPlayUrl(downloadInfo, videoDetailBean, mRetryHelper.getFallbackCount(), 2, 0);
                            } else {
                                // Fallbacks are used up, so the error goes to the callback and is
                                // reported with the cloud id only if a response was parsed.
                                mIsRequesting = false;
                                mPlayModeCallback.handleOnError(e);
                                if (mVideoUrlBean != null && mPolicyPostInterface != null) {
                                    mPolicyPostInterface.umengPost(BBModuleManager.getContext(), e, videoDetailBean, mRealPlayUrl, String.valueOf(mVideoUrlBean.getCloudId()), mLanguage, getRetryCount(), isCloud110());
                                }
                            }
                        } else {
                            // A normal error re-requests while retries are allowed, passing the
                            // new retry count and the level the server last returned.
                            if (mRetryHelper.canRetry()) {
                                mRetryHelper.increaseRetryCount();
                                L.debugWithTag("PlayModePolicy", " GetPlayUrlError, ErrorMsg: " + e.getMessage() + " Retry " + mRetryHelper.getRetryCount());
                                if (mPolicyPostInterface != null) {
                                    mPolicyPostInterface.startRequest(String.valueOf(videoDetailBean.getID()), false);
                                }
                                requestPlayUrl(downloadInfo, videoDetailBean, mRetryHelper.getRetryCount(), playNetType, getRetryLevel());
                            } else {
                                mIsRequesting = false;
                                mPlayModeCallback.handleOnError(e);
                                if (mVideoUrlBean != null && mPolicyPostInterface != null) {
                                    mPolicyPostInterface.umengPost(BBModuleManager.getContext(), e, videoDetailBean, mRealPlayUrl, String.valueOf(mVideoUrlBean.getCloudId()), mLanguage, getRetryCount(), isCloud110());
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Only a successful chain clears mIsRequesting here; error paths clear it
                        // themselves before giving up.
                        mIsRequesting = false;
                        L.d("zzzz", "vc onComplete");
                    }
                });

    }

    /**
     * Any value Integer.parseInt rejects, including null, empty or "720p", becomes 0; "720"
     * becomes 720. Callers compare definitions through this, so an unknown definition ranks
     * lowest.
     */
    public static Integer parseIntOrZero(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    public int getRetryLevel() {
        return mRetryLevel;
    }


    /**
     * 按策略播放音频
     */
    private void playAudioByPolicy(VideoDetailBean videoDetailBean) {
        // Cancels any URL request first; this audio subscription is not kept in mDisposable, so
        // stopPlay cannot dispose it.
        stopPlay();
        OwnAudioUrlRetryModel ownAudioUrlModel = new OwnAudioUrlRetryModel(mPlayKey);
        L.debugWithTag("test", "playAudioByPolicy = " + videoDetailBean.getAudioV2_ID() + " type = " + videoDetailBean.getAudioV2_SourceType());
        // First attempt uses the audio id with request type 0.
        ownAudioUrlModel.requestOwnAudioUrl(videoDetailBean.getAudioV2_ID(), 0, videoDetailBean.getAudioV2_SourceType())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends OwnAudioUrlRetryBean>>() {
                    @Override
                    public ObservableSource<? extends OwnAudioUrlRetryBean> apply(Throwable throwable) {
                        // An AudioException is passed on unchanged; any other error is retried
                        // once with the video id and type 1, and a failure there reaches onError.
                        if (throwable instanceof AudioException) {
                            return Observable.error(throwable);
                        }
                        OwnAudioUrlRetryModel ownAudioUrlModel = new OwnAudioUrlRetryModel(mPlayKey);
                        return ownAudioUrlModel.requestOwnAudioUrl(videoDetailBean.getID(), 1, videoDetailBean.getAudioV2_SourceType());
                    }
                })
                .compose(Transformer.applySchedulers())
                .subscribe(new Observer<OwnAudioUrlRetryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OwnAudioUrlRetryBean audioBean) {
                        if (mPlayModeCallback != null) {
                            mPlayModeCallback.handlePlayAudioPolicy(audioBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Access-denied errors (code 4002) also show the server's message in a
                        // long toast; the callback is told of every error.
                        if (e instanceof VideoException && 4002 == ((VideoException) e).getErrorCode()) {
                            ToastUtil.showToast2(BBModuleManager.getContext(), e.getMessage(), Toast.LENGTH_LONG);
                        }
                        if (mPlayModeCallback != null) {
                            mPlayModeCallback.handlePlayAudioOnError(e);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true for a VideoException with code 4002, after showing the message, stopping the
     * request, notifying the callback and reporting. Callers must then skip retry and fallback.
     */
    private boolean handleAccessDenied(Throwable e , VideoDetailBean videoDetailBean) {
        if (e instanceof VideoException && 4002 == ((VideoException) e).getErrorCode()) {
            ToastUtil.showToast2(BBModuleManager.getContext(), e.getMessage(), Toast.LENGTH_LONG);
            mIsRequesting = false;
            mPlayModeCallback.handleOnError(e);
            if (mVideoUrlBean != null && mPolicyPostInterface != null) {
                mPolicyPostInterface.umengPost(BBModuleManager.getContext(), e, videoDetailBean, mRealPlayUrl, String.valueOf(mVideoUrlBean.getCloudId()), mLanguage, getRetryCount(), isCloud110());
            }
            // Cleared so a later report does not carry this denied response's cloud id.
            mVideoUrlBean = null;
            return true;
        }
        return false;
    }

    /**
     * Finds a usable download and cache entry for the video, keeps their stored tags and publish
     * type in step with the detail bean, and sets mVideoDefinitionBean's definition and play type.
     * It returns the download info, or null when none is usable.
     */
    private DownloadInfo compareDownloadDefinition(VideoDetailBean videoDetailBeans) {
        L.debugWithTag("CompareDefinition", "videoId = " + videoDetailBeans.getID());

        double videoPrice = videoDetailBeans.getPrice();
        double videoVipPrice = videoDetailBeans.getVipPrice();
        double videoRefPrice = videoDetailBeans.getRefPrice();

        DownloadInfo downloadInfo = null;
        // The differentiation interface is asked first; the download helper is the lookup used
        // when it returns nothing.
        if(mIDifferentiationInterface !=null){
           downloadInfo = mIDifferentiationInterface.queryDownloadInfoBySourceId(videoDetailBeans, mLanguage);
        }
        if(downloadInfo ==null){
            downloadInfo =VideoDownloadHelper.getDownloadInfo(videoDetailBeans.getID() + "", mLanguage);
        }
        // A finished download whose file or task has disappeared counts as no download.
        if (downloadInfo != null && DownloadManager.isFileOrTaskDisappearOnFinishedState2(downloadInfo)) {
            downloadInfo = null;
        }

        if (downloadInfo != null) {
            PriceInfoBean info = null;
            if (!TextUtils.isEmpty(downloadInfo.getAlbumPriceInfo())) {
                info = GsonUtils.fromJson(downloadInfo.getAlbumPriceInfo(), PriceInfoBean.class);
            }
            // For a video with both price and reference price above zero, the download is dropped
            // unless it is paid, VIP free, or album limited-time free.
            if (0 < videoPrice && 0 < videoRefPrice) {
                if (0 >= videoDetailBeans.getPrice()) {
                    DownloadManager.updateDownloadAlbumBeanByFree2(downloadInfo.getAlbumId(), mLanguage);
                } else {
                    //带有收费或VIP免费的视频
                    if (!mPlayModeCallback.isPayedOrVipFreeForVideoTopic(downloadInfo.getAlbumId(), downloadInfo.getPrice(), downloadInfo.getVipPrice())) {
                        //未付费也非VIP免费
                        if (!mPlayModeCallback.isAlbumLimitFree(downloadInfo.getPrice(), info)) {
                            //非限免
                            downloadInfo = null;
                        }
                    }
                }
            }
        }

        String downloadDefinition = "";
        // A definition is taken only from a FINISHED download. Its file must exist with a positive
        // length unless the download needs its dedicated player, which skips the file check.
        if (downloadInfo != null && downloadInfo.getState() == DownloadState.FINISHED) {
            if (downloadInfo.neccesaryPlayOnMgPlayer()) {//需用芒果播放器播放时不检查本地文件
                downloadDefinition = downloadInfo.getVideoDefinition();
            } else if (new File(downloadInfo.getFileSavePath()).exists() && downloadInfo.getFileLength() > 0) {
                downloadDefinition = downloadInfo.getVideoDefinition();
            }
            videoDetailBeans.setStandardType(downloadInfo.getStandardTypes());
        }

        //更新下载记录中的发版标签
        if (downloadInfo != null) {
            boolean needUpdate = false;
            if (downloadInfo.getPublishType() != videoDetailBeans.getPublishType()) {
                downloadInfo.setPublishType(videoDetailBeans.getPublishType());
                needUpdate = true;
            }

            String mainTag = videoDetailBeans.getClientTag();
            String sysTag = downloadInfo.getSysTag();
            if (!TextUtils.isEmpty(mainTag)) {
                if (!TextUtils.isEmpty(sysTag)) {
                    if (!sysTag.contains(mainTag)) {
                        downloadInfo.setSysTag(sysTag + mainTag);
                        needUpdate = true;
                    }
                } else {
                    downloadInfo.setSysTag(mainTag);
                    needUpdate = true;
                }
            }

            if (needUpdate) {
                DownloadManager.updateDownloadInfo2(downloadInfo);
            }
        }


        //查询缓存
        String cacheLocalDefinition = "";
        // The cache entry goes through the same price rule, file check and tag sync as the
        // download.
        VideoCacheBean localCacheBean = mVideoCacheHelperProvider.getVideoCacheBean(videoDetailBeans.getID(), videoDetailBeans.getAlbumId(), mLanguage);
        if (localCacheBean != null) {
            PriceInfoBean priceInfoBean = null;
            DownloadAlbumBean cacheAlbumInfo = DownloadManager.getVideoDownloadAlbumBean2(localCacheBean.getAlbumId(), mLanguage);
            if (cacheAlbumInfo != null) {
                priceInfoBean = GsonUtils.fromJson(cacheAlbumInfo.getAlbumPriceInfo(), PriceInfoBean.class);
            }
            //有缓存 判断是否要返回缓存数据，价格是否有变化
            if (0 < videoPrice && 0 < videoRefPrice) {
                if (0 >= videoDetailBeans.getPrice()) {
                    //由付费视频转为免费视频 清除相关数据
                    mVideoCacheHelperProvider.updateVideoCacheAlbumBeanByFree(localCacheBean.getAlbumId());
                } else {
                    //带有收费或VIP免费的视频
                    if (!mPlayModeCallback.isPayedOrVipFreeForVideoTopic(localCacheBean.getAlbumId(), localCacheBean.getPrice(), localCacheBean.getVipPrice())) {
                        //未付费也非VIP免费
                        if (!mPlayModeCallback.isAlbumLimitFree(localCacheBean.getPrice(), priceInfoBean)) {
                            //非限免
                            localCacheBean = null;
                        }
                    }
                }
            }
        }

        // A cache entry counts when its file exists with positive length or it has an offline
        // content id.
        if (localCacheBean != null) {
            if (new File(localCacheBean.getVideoCachePath()).exists() && localCacheBean.getVideoFileLength() > 0) {
                cacheLocalDefinition = localCacheBean.getVideoDefinition();
            } else if (!TextUtils.isEmpty(localCacheBean.getMgOfflineContentId())) {
                cacheLocalDefinition = localCacheBean.getVideoDefinition();
            }
            videoDetailBeans.setStandardType(localCacheBean.getStandardType());
        }

        //更新创建缓存时留下的发版标签
        if (localCacheBean != null) {
            boolean needUpdate = false;
            if (localCacheBean.getPublishType() != videoDetailBeans.getPublishType()) {
                localCacheBean.setPublishType(videoDetailBeans.getPublishType());
                localCacheBean.setLanguage(mLanguage);
                needUpdate = true;
            }

            String mainTag = videoDetailBeans.getClientTag();
            String sysTag = localCacheBean.getSysTag();
            if (!TextUtils.isEmpty(mainTag)) {
                if (!TextUtils.isEmpty(sysTag)) {
                    if (!sysTag.contains(mainTag)) {
                        localCacheBean.setSysTag(sysTag + mainTag);
                        needUpdate = true;
                    }
                } else {
                    localCacheBean.setSysTag(mainTag);
                    needUpdate = true;
                }
            }

            if (needUpdate) {
                mVideoCacheHelperProvider.saveVideoCacheBean(localCacheBean);
            }
        }


        // With neither source, play type 0 means network. The cache page and download page force
        // their own source, or -1 when its file is missing. Otherwise the higher definition wins,
        // and a tie goes to the cache: download "720" vs cache "480" gives type 1; equal values
        // give type 2.
        if (TextUtils.isEmpty(cacheLocalDefinition) && TextUtils.isEmpty(downloadDefinition)) {
            mVideoDefinitionBean.setDefinition(downloadDefinition).setPlayType(0);
        } else {
            if (mPlayModeCallback.isFromCachePage()) {
                //来自缓存列表播放
                if (localCacheBean != null) videoDetailBeans.setVideoFileLength(localCacheBean.getVideoFileLength());
                if (!TextUtils.isEmpty(cacheLocalDefinition)) {
                    mVideoDefinitionBean.setDefinition(cacheLocalDefinition).setPlayType(2);
                } else {
                    //来自缓存播放，但是没有缓存文件
                    mVideoDefinitionBean.setDefinition(cacheLocalDefinition).setPlayType(-1);
                }
            } else if (mPlayModeCallback.isFromDownloadPage()) {
                //来自下载列表播放
                if (downloadInfo != null) videoDetailBeans.setVideoFileLength(downloadInfo.getFileLength());
                if (!TextUtils.isEmpty(downloadDefinition)) {
                    mVideoDefinitionBean.setDefinition(downloadDefinition).setPlayType(1);
                } else {
                    //来自下载列表播放，但是没有下载文件
                    mVideoDefinitionBean.setDefinition(cacheLocalDefinition).setPlayType(-1);
                }
            } else if (parseIntOrZero(downloadDefinition) > parseIntOrZero(cacheLocalDefinition)) {
                //优先使用已下载文件
                if (downloadInfo != null) videoDetailBeans.setVideoFileLength(downloadInfo.getFileLength());
                mVideoDefinitionBean.setDefinition(downloadDefinition).setPlayType(1);
            } else {
                if (localCacheBean != null) videoDetailBeans.setVideoFileLength(localCacheBean.getVideoFileLength());
                mVideoDefinitionBean.setDefinition(cacheLocalDefinition).setPlayType(2);
            }
        }

        // The local source's policy id replaces mPolicyBean's: the callback supplies it for a
        // download, and the cache entry stores it for cache.
        if (mVideoDefinitionBean.getPlayType() == 1) {
            if (mPlayModeCallback != null) {
                String policy = mPlayModeCallback.getPolicyIdForDownload(videoDetailBeans.getID(), videoDetailBeans.getDefaultLang());
                if (!TextUtils.isEmpty(policy)) {
                    mPolicyBean.setPolicyId(policy);
                }
            }
        } else if (mVideoDefinitionBean.getPlayType() == 2 && localCacheBean != null) {
            mPolicyBean.setPolicyId(localCacheBean.getPolicyId());
        }
        L.debugWithTag("CompareDefinition", " 1. downloadDefinition = " + downloadDefinition + " cacheLocalDefinition = " + cacheLocalDefinition + " videoDefinitionBean = " + mVideoDefinitionBean.toString());
        return downloadInfo;
    }

    /**
     * True when the local definition is above the threshold: 720 with the blue-definition flag or
     * resolution type "3", otherwise mMaxScreenBitType on large screens or mMinScreenBitType on
     * others. Example: min 360 and "480" give true; "360" gives false.
     */
    private boolean isDefinitionAllowed(String cacheCloudDefinition) {
        if (VideoUtil.isBlueDefinitionEnabled() || "3".equals(VideoUtil.getResolutionType())) {
            return 720 < parseIntOrZero(cacheCloudDefinition);
        } else if (isLargeScreen()) {
            return mMaxScreenBitType < parseIntOrZero(cacheCloudDefinition);
        } else {
            return mMinScreenBitType < parseIntOrZero(cacheCloudDefinition);
        }
    }

    public VideoUrlBean getVideoUrlBean(){
        return mVideoUrlBean;
    }

    private VideoUrlBean mVideoUrlBean;
    /**
     * Both cloud flags are reset on every parse, so at most one is true and each reflects only the
     * latest response; the URL is returned as given and may be null.
     */
    private String parsePlayUrl(BaseResponse<VideoUrlBean> dataBeanBaseResponse) {
        mVideoUrlBean = dataBeanBaseResponse.getData();
        if (mVideoUrlBean != null) {
            String playUrl = mVideoUrlBean.getPlayUrl();
            mCloud110Flag = false;
            mCloud103Flag = false;
            if ("110".equals(String.valueOf(mVideoUrlBean.getCloudId()))) {
                mCloud110Flag = true;
            }else if("103".equals(String.valueOf(mVideoUrlBean.getCloudId()))){
                mCloud103Flag = true;
            }
            return playUrl;
        } else {
            return "";
        }
    }

    /**
     * Maps the network category string to the net codes used in reports: "2" to "5" give 2, "1"
     * gives 1, and anything else, including null, gives 0.
     */
    private int getNetworkType() {
        String netType = NetworkUtils.getNetworkCategory(BBModuleManager.getContext());
        if ("2".equals(netType) || "3".equals(netType) || "4".equals(netType) || "5".equals(netType)) {
            return 2;
        } else if ("1".equals(netType)) {
            return 1;
        }
        return 0;
    }

}
