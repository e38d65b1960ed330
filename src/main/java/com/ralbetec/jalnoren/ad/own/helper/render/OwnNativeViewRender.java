/*
 * Renders an own-provider native ad into views supplied by the host. prepare binds the logo and
 * either a carried WebView or cached audio and video, attaches click listeners through onClick,
 * then reports the show through show. A click may first pass the host's parent check; onAdClick
 * then counts and reports it, and clickAction dispatches on the invoke type code to a web page, an
 * external app, a download or store jump, a business deeplink, an applet or nothing. The
 * statistics switch, event map and recorder are static and loaded once. The OwnNativeHelper given
 * through setOwnNativeHelper is paused while dialogs are up and resumed afterwards.
 */
package com.ralbetec.jalnoren.ad.own.helper.render;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.apibase.BaseConfig;
import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil;
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenParam;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IOpenAppCallback;
import com.ralbetec.android.ad.interfaces.MediaInterface;
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdOpenProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseDownloadComplianceDialogRenderer;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean;
import com.ralbetec.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.own.R;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.own.internal.OwnAdModel;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnApplet;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnBusiness;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnDownloadApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenExternalApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;
import com.ralbetec.jalnoren.ad.own.internal.util.OwnUtil;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Own广告应用渲染器，持有日志监测与应答
 */

public class OwnNativeViewRender extends BaseNativeViewRender {
    /**
     * Titles handed to the host's common web view when the compliance dialog opens its permissions
     * or privacy link.
     */
    public static final String TITLE_PERMISSIONS = "应用权限";
    public static final String TITLE_PRIVACY = "隐私政策";

    /**
     * Statistics switch read once from the ad config in initMap; while it is false, both analytics
     * senders return at once.
     */
    private static boolean mEnableOwnStat = false;
    /**
     * Maps a placement id to an analytics event id. initMap replaces it with the config's own map
     * when one is given and otherwise fills in the defaults; a miss in either sender falls back to
     * "ZK" followed by the placement id.
     */
    private static Map<Integer, String> mMap = new HashMap<>();
    private static IAnalyticsEventRecorder mIAnalyticsEventRecorder = null;
    /**
     * Static guard so initMap runs only on the first construction; later config changes are not
     * read again by this class.
     */
    private static boolean hasInitMap = false;

    /**
     * Package-private so the compliance classes can tag logs and callbacks with it. It is set only
     * through setPlacementId, and the parent check and analytics parse it as an int.
     */
    String mPlacementId;
    private IBaseNativeViewListener mBaseNativeViewListener;
    /**
     * Shared with the caller. prepare adds one entry per call, and the view-change notifier drops
     * entries whose container or bean is gone.
     */
    private final Map<WeakReference<ViewGroup>, AdNativeBean> mViewBeanMap;
    /**
     * The bean whose audio link is played. It is the first prepared bean until the view-change
     * notifier switches to the bean of another container.
     */
    private AdNativeBean mActivatedAdNativeBean;
    /**
     * When true, show records each impression with OwnAdLimitManager.
     */
    private final boolean mShouldCountShow;
    private OwnNativeHelper mOwnNativeHelper;
    private final AdParam.Native mParam;
    /**
     * True when the last prepared bean carried a WebView. An OpenWeb click then returns early,
     * with neither a web callback nor a click callback.
     */
    private boolean preLoadWebViewSuccess = false;

    /**
     * The map is kept by reference, so entries added by prepare are visible to the caller.
     */
    public OwnNativeViewRender(AdParam.Native param,
                               boolean shouldCountShow,
                               Map<WeakReference<ViewGroup>, AdNativeBean> viewBeanMap) {
        super(param);
        mParam = param;
        mViewBeanMap = viewBeanMap;
        mShouldCountShow = shouldCountShow;
        if (!hasInitMap) {
            hasInitMap = true;
            initMap();
        }
    }


    /**
     * Loads the statistics switch and the recorder from the platform, then the event map. A config
     * map is used as given, with no defaults merged in; only when the config has none are the
     * default pairs put into the existing map.
     */
    private static void initMap() {
        mEnableOwnStat = BBAdPlatform.getInstance().getAdConfig().isEnableOwnStat();
        mIAnalyticsEventRecorder = BBAdPlatform.getInstance().getAnalyticsEventRecorder();
        Map<Integer, String> ownStatMap = BBAdPlatform.getInstance().getAdConfig().getOwnStatMap();
        if (ownStatMap != null) {
            mMap = ownStatMap;
            return;
        }
        mMap.put(1, "ZK002");
        mMap.put(2, "ZK004");
        mMap.put(4, "ZK006");
        mMap.put(5, "ZK012");
        mMap.put(10, "ZK009");
        mMap.put(16, "ZK005");
        mMap.put(17, "ZK001");
        mMap.put(27, "ZK003");
        mMap.put(24, "ZK007");
        mMap.put(28, "ZK008");
        mMap.put(47, "ZK010");
        mMap.put(67, "ZK013");
        mMap.put(71, "ZK011");
        mMap.put(72, "ZK014");
        mMap.put(73, "ZK015");
        mMap.put(90, "ZK016");
        mMap.put(23, "ZK017");
    }


    /**
     * Binds one ad to its container. It checks the arguments, registers the container, sets the
     * logo, then uses either the bean's WebView or audio plus mode-4 video, attaches click
     * listeners and finally reports the show. Any exception is logged and reported to the listener
     * as render failure 50004 with the stack trace, so binding done before the failure stays in
     * place.
     */
    @Override
    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup container, IBaseNativeViewListener iNativeViewListener, int action) {
        try {
            // A true result from checkNull ends rendering here without calling the listener.
            if (checkNull(activity, baseNativeView, adNativeBean, container, iNativeViewListener)) {
                return;
            }

            super.prepare(activity, baseNativeView, adNativeBean, container, iNativeViewListener, action);
            // Only the first bean prepared on this renderer becomes active here; later beans
            // become active only through the view-change notifier.
            if (mActivatedAdNativeBean == null) {
                mActivatedAdNativeBean = adNativeBean;
            }
            // A new WeakReference is made on each call, and references compare by identity, so
            // preparing the same container twice adds a second key instead of replacing the first.
            mViewBeanMap.put(new WeakReference<>(container), adNativeBean);
            Context context;
            // The platform context is preferred, with the container's context as fallback; it
            // serves resources, cached files and analytics.
            if (BBAdPlatform.getInstance().getContext() != null) {
                context = BBAdPlatform.getInstance().getContext();
            } else {
                context = container.getContext();
            }

            mBaseNativeViewListener = getNativeViewCallback(iNativeViewListener);
            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
            baseNativeView.getRootView();

            int mode = adNativeBean.getMode();

            ViewGroup videoLayout = baseNativeView.getVideoLayout();
            List<View> adVideoActionButtonList = baseNativeView.getPlayAudioViewList();
            List<ImageView> imageViewList = baseNativeView.getImageViewList();
            ImageView adLogo = baseNativeView.getLogoView();
            List<View> clickViewList = baseNativeView.getToLandingPageClickViewList();
            // The content object is cast to AdOwnData and getOwnBean to OwnBean; content of any
            // other type ends in the catch below as a render failure.
            AdPlacement.AdUnit.AdOwnData adOwnData = (AdPlacement.AdUnit.AdOwnData) adNativeContentBean.getObject();
            OwnBean ownBean = (OwnBean) adNativeContentBean.getOwnBean();
            // Host click views join the inherited click list that onClick wires later. handleVideo
            // may add the video layout to that list, and goneVideoAndImageVisible may remove
            // hidden views, before that happens.
            if (clickViewList != null && !clickViewList.isEmpty()) {
                mClickViewList.addAll(clickViewList);
            }

            View replayView = baseNativeView.getReplayView();
            if (replayView != null) {
                // The replay view restarts the shared VideoHelper playback, with the click wrapped
                // in OnLimitClickHelper.
                replayView.setOnClickListener(new OnLimitClickHelper(v -> {
                    VideoHelper.getDefault().reStart();
                }));
            }

            MediaInterface mediaInterface = baseNativeView.getMediaInterface();

            // The view's own logo resource wins; otherwise getLogoRes is used, which here returns
            // a fixed drawable. The mark is shown only when isShowMark is 1 and is hidden for any
            // other value.
            int logoRes = 0;
            if (baseNativeView.getLogoRes() != 0) {
                logoRes = baseNativeView.getLogoRes();
            } else if (getLogoRes() != 0) {
                logoRes = getLogoRes();
            }

            if (logoRes != 0) {

                Drawable logoDrawable = context.getResources().getDrawable(logoRes);
                if (adLogo != null) {
                    if (adOwnData.isShowMark == 1) {
                        adLogo.setImageDrawable(logoDrawable);
                        adLogo.setVisibility(View.VISIBLE);
                    } else {
                        adLogo.setVisibility(View.GONE);
                    }
                }
            }

            // Called with a container when the visible view changes. The loop removes entries
            // whose reference is cleared or whose bean is null, and skips other containers. On the
            // matching container it either stops, because that bean is already active, or makes
            // its bean active. Example: containers A and B with A's bean active; a call with B
            // makes later play-audio clicks read B's audio link.
            baseNativeView.setViewChangeNotifier(cg -> {
                Iterator<Map.Entry<WeakReference<ViewGroup>, AdNativeBean>> iterator = mViewBeanMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<WeakReference<ViewGroup>, AdNativeBean> entry = iterator.next();
                    WeakReference<ViewGroup> reference = entry.getKey();
                    AdNativeBean bean = entry.getValue();
                    if (reference == null
                            || reference.get() == null
                            || bean == null) {
                        iterator.remove();
                        continue;
                    }

                    if (reference.get() != cg) {
                        continue;
                    }

                    if (bean == mActivatedAdNativeBean) {
                        break;
                    }

                    mActivatedAdNativeBean = bean;
                    return;
                }
            });

            // A carried WebView replaces video and images. Both are hidden, click views left not
            // visible are dropped, and the audio and video paths below are skipped entirely.
            WebView webView = adNativeBean.getContent().getWebView();
            if (webView != null) {
                preLoadWebViewSuccess = true;
                if (mParam != null && mParam.isSdkWebViewEnable() && !mParam.isPreLoadWeb()) { //如果是sdk webview模式下，且没有预加载功能，那么就在这里加载
                    webView.loadUrl(adNativeBean.getContent().getWebLink());
                }
                goneVideoAndImageVisible(imageViewList, videoLayout, mClickViewList);

            } else {
                preLoadWebViewSuccess = false;
                // Audio comes from the active bean, which after an earlier prepare may belong to a
                // different container than adNativeBean.
                handleAudio(context, mActivatedAdNativeBean.getContent().getAudioLink(), mediaInterface);

                // Each play-audio button re-runs handleAudio and reads the active bean at click
                // time, so it follows later switches made by the view-change notifier.
                if (adVideoActionButtonList != null) {
                    for (View view : adVideoActionButtonList) {
                        if (view != null) {
                            view.setOnClickListener(new OnLimitClickHelper(v ->
                                    handleAudio(context, mActivatedAdNativeBean.getContent().getAudioLink(), mediaInterface)));
                        }
                    }
                }

                //视频模式
                if (mode == 4 && videoLayout != null) {
                    // Only mode 4 with a video layout plays video. handleVideo can add the video
                    // layout to mClickViewList, and it runs before onClick wires the listeners
                    // below.
                    handleVideo(context, container, adNativeBean.getContent().getMaterialUrl(), mClickViewList, videoLayout, imageViewList, true, mediaInterface);
                }
            }

            // Listeners are attached before the impression is reported; an exception from either
            // call reaches the catch below.
            onClick(context, adOwnData, ownBean, activity);
            show(mBaseNativeViewListener, context, adOwnData, ownBean);
        } catch (Exception e) {
            LogUtil.e(() -> "OwnNativeViewRender prepare", e);
            if (iNativeViewListener != null) {
                iNativeViewListener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }


    /**
     * Reports one impression in this order: the analytics event for self-product download ads, the
     * listener's onAdShow, the view url when present, and the limit-manager count when
     * mShouldCountShow is set. The count uses mParam's placement id rather than mPlacementId.
     */
    private void show(IBaseNativeViewListener iBaseNativeViewListener, Context context
            , AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean) {
        sendAnalyticsEventOnShow(context, adOwnData, ownBean);

        if (iBaseNativeViewListener != null) {
            iBaseNativeViewListener.onAdShow();
        }
        if (!TextUtils.isEmpty(adOwnData.viewUrl)) {
            reportShow(context, adOwnData.viewUrl);
        }

        if (mShouldCountShow) {
            OwnAdLimitManager.getInstance().saveOwnAdShow(context, mParam.getPlacementId(), adOwnData.adID);
        }

    }

    /**
     * 设置audio播放状态
     *
     * @param context       上下文
     * @param audioUrl      音频的url
     * @param mediaInterface
     */
    private void handleAudio(Context context, String audioUrl, MediaInterface mediaInterface) {
        // Plays audio only when a url is given, mParam exists, auto play is not disabled, and the
        // file is already at its cached download path. Nothing is downloaded here, so a missing
        // file means silence. With auto play disabled the play-audio buttons do nothing either,
        // since they call this same method.
        if (!TextUtils.isEmpty(audioUrl)) {
            if (mParam == null || mParam.isDisableOwnAudioAutoPlay()) {
                return;
            }
            String audioPath = OwnUtil.getAudioDownloadPath(context.getApplicationContext(), audioUrl);
            if (!TextUtils.isEmpty(audioPath)) {
                File audioFile = new File(audioPath);
                if (audioFile.exists()) {
                    AudioHelper.getDefault().init(context, mPlacementId,  audioPath, mediaInterface);
                }

            }
        }
    }

    /**
     * 设置视频播放状态
     *
     * @param context           上下文
     * @param container
     * @param videoUrl          视频的url
     * @param videoLayout       视频主体的layout
     * @param imageViewList     广告图片的layout
     * @param autoPlay          是否自动播放
     * @param mediaInterface
     */
    private void handleVideo(final Context context, ViewGroup container
            , String videoUrl, List<View> clickViewList
            , ViewGroup videoLayout, List<ImageView> imageViewList
            , boolean autoPlay, MediaInterface mediaInterface) {
        // An empty url or missing layout calls changeVideoAndImageVisible with false and returns;
        // otherwise it is called with true before any video work starts.
        if (videoUrl == null || TextUtils.isEmpty(videoUrl) || videoLayout == null) {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, false);
            return;
        } else {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true);
        }

        // With no click views left, the video layout itself becomes the click target. The list
        // passed in is mClickViewList, so onClick sees the change.
        if (clickViewList.isEmpty()) {
            clickViewList.add(videoLayout);
        }

        // The TextureView is always created and handed to VideoHelper, but it is added to the
        // layout only in setVideoLayout, which runs only when the cached video file exists.
        final TextureView videoView = new TextureView(context);
        videoLayout.removeAllViews();

        String videoPath = VideoUtil.getVideoDownloadPathOkHttp(context.getApplicationContext(), videoUrl);
        // A one-element array, so the anonymous classes below can read a value assigned after its
        // declaration.
        final Bitmap[] bitmap = {null};
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {

            if (videoLayout instanceof LinearLayout) {
                LinearLayout videoLayoutLinear = (LinearLayout) videoLayout;
                videoLayoutLinear.setGravity(Gravity.CENTER);
            }
            try {
                // The first frame supplies the aspect ratio and the blurred background. If reading
                // it fails, the media interface gets error 50033 and the frame stays null, which
                // leads to the 16:9 default.
                bitmap[0] = VideoUtil.getFrameAtFirstTime(videoPath);
            } catch (Exception e) {
                if (mediaInterface != null) {
                    mediaInterface.onError(50033, 0);
                }
            }
            if (videoLayout.getViewTreeObserver() != null) {
                // Sizes are known only after layout, so the listener waits for the first pass and
                // removes itself to run once. If the layout is still zero-sized, it retries once
                // after 200 ms and then gives up, leaving the video view unattached.
                videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(videoLayout == null){
                            return;
                        }
                        if (videoLayout.getViewTreeObserver() != null) {
                            videoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        if (videoLayout.getHeight() == 0 || videoLayout.getWidth() == 0) {
                            LogUtil.iP(mPlacementId, () -> "handleVideo after onGlobalLayout videoLayout height:" + videoLayout.getHeight() + ",width:" + videoLayout.getWidth());
                            ThreadHelper.postUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(videoLayout == null){
                                        return;
                                    }
                                    if (videoLayout.getHeight() == 0 || videoLayout.getWidth() == 0) {
                                        LogUtil.iP(mPlacementId, () -> "handleVideo after postUiThread videoLayout height:" + videoLayout.getHeight() + ",width:" + videoLayout.getWidth());
                                        return;
                                    }
                                    setVideoLayout(bitmap[0], videoLayout, videoView);
                                }
                            }, 200);
                        } else {
                            setVideoLayout(bitmap[0], videoLayout, videoView);
                        }

                    }
                });
            }
        }


        VideoHelper.getDefault().init(context, mPlacementId, autoPlay,  videoView, videoUrl, videoPath, mediaInterface
                , false);
    }

    /**
     * Adds the video view sized to the frame's width-to-height ratio, or 16:9 when there is no
     * usable frame; for example, a 720x1280 frame gives 0.5625. The background is then built on a
     * worker thread and set on the UI thread. Low-performance devices get a solid colour (black
     * unless mParam supplies one); others get a blur of the frame. Nothing is set when blurring is
     * disabled in ExtraConfig, the layout has no size, or there is no frame.
     */
    private void setVideoLayout(Bitmap bitmap, ViewGroup videoLayout, TextureView videoView) {
        try {
            ViewGroup.LayoutParams params = setWidthAndHeight(videoLayout, bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0
                    ? bitmap.getWidth() * 1f / bitmap.getHeight() : 1.7777778F);
            // Null params mean the layout is not a RelativeLayout, FrameLayout or LinearLayout, so
            // the video view is not added.
            if (params != null) {
                LogUtil.iP(mPlacementId, () -> "handleVideo addView params:" + params.toString());
                videoLayout.addView(videoView, params);
            } else {
                LogUtil.iP(mPlacementId, () -> "handleVideo params is null");
            }
            if (!ExtraConfig.Own.disableBlurImageBackgroud) {
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoLayout.getWidth() > 0 && videoLayout.getHeight() > 0) {
                            try {
                                Bitmap blurBitmap = null;
                                if (BBAdPlatform.getInstance().getAdConfig().isLowPerformanceDevice()) {
                                    int ownBackgroundColor = Color.BLACK;
                                    if (mParam != null) {
                                        ownBackgroundColor = mParam.getOwnBackgroundColor();
                                    }
                                    blurBitmap = createColorBitmap(ownBackgroundColor, videoLayout.getWidth(), videoLayout.getHeight());
                                } else {
                                    if (bitmap != null) {
                                        blurBitmap = ImageBlurUtil.blurBitmap(bitmap, videoLayout.getWidth(), videoLayout.getHeight());
                                    }
                                }

                                if (videoLayout != null && blurBitmap != null) {
                                    Bitmap finalBlurBitmap = blurBitmap;
                                    ThreadHelper.postUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (videoLayout != null && finalBlurBitmap != null) {
                                                videoLayout.setBackground(new BitmapDrawable(BBAdPlatform.getInstance().getContext().getResources(), finalBlurBitmap));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills a new ARGB_8888 bitmap of the given size with a single colour.
     */
    private Bitmap createColorBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Centred MATCH_PARENT params for the three supported layout types; any other ViewGroup gets
     * null.
     */
    public ViewGroup.LayoutParams setWidthAndHeight(ViewGroup videoLayout) {
        if (videoLayout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams tllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            tllp.addRule(RelativeLayout.CENTER_IN_PARENT);
            return tllp;
        } else if (videoLayout instanceof FrameLayout) {
            FrameLayout.LayoutParams tllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            tllp.gravity = Gravity.CENTER;
            return tllp;
        } else if (videoLayout instanceof LinearLayout) {
            LinearLayout.LayoutParams tllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tllp.gravity = Gravity.CENTER;
            return tllp;
        }
        return null;
    }

    /**
     * Scales the video to fit inside its parent at the given ratio, and setVideoLayout calls it
     * only once both parent sizes are non-zero. Example in landscape: a 2400x1080 parent gives
     * 2.22, which is above 1.778, so the height stays 1080 and the width becomes 1920.
     */
    public ViewGroup.LayoutParams setWidthAndHeight(ViewGroup videoLayout, float ratio) {
        ViewGroup.LayoutParams params = setWidthAndHeight(videoLayout);
        if (params != null) {
            int videoWidth;
            int videoHeight;
            int videoParentWidth = videoLayout.getWidth();
            int videoParentHeight = videoLayout.getHeight();
            Context context = BBAdPlatform.getInstance().getContext() != null ? BBAdPlatform.getInstance().getContext() : videoLayout.getContext();
            Configuration configuration = context.getResources().getConfiguration();
            //取视频的固定比例
            if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                // Any orientation other than portrait, including undefined, takes this branch.
                // Both branches keep the whole video inside the parent.
                if (videoParentWidth * 1.0 / videoParentHeight > ratio) {
                    videoHeight = videoParentHeight;
                    videoWidth = (int) (videoParentHeight * 1.0f * ratio);
                } else {
                    videoWidth = videoParentWidth;
                    videoHeight = (int) (videoParentWidth * 1.0f / ratio);
                }
            } else {
                // Portrait: a parent narrower than the ratio fills the width. Example: 1080x2400
                // with 1.778 gives 0.45 < 1.778, so width is 1080 and height is 607.
                if (videoParentWidth * 1.0 / videoParentHeight < ratio) {
                    videoWidth = videoParentWidth;
                    videoHeight = (int) (videoParentWidth * 1.0f / ratio);
                } else {
                    videoHeight = videoParentHeight;
                    videoWidth = (int) (videoParentHeight * 1.0f * ratio);
                }
            }
            LogUtil.iP(mPlacementId, () -> "handleVideo setWidthAndHeight width:" + videoWidth + ",height:" + videoHeight);
            params.width = videoWidth;
            params.height = videoHeight;
        }
        return params;
    }

    /**
     * Hides the video layout and every image, then drops from the click list each view that is not
     * visible, including any that were just hidden.
     */
    protected void goneVideoAndImageVisible(List<ImageView> imageViewList, ViewGroup videoLayout, List<View> clickViewList) {
        if (videoLayout != null) {
            videoLayout.setVisibility(View.GONE);
        }

        if (imageViewList != null && !imageViewList.isEmpty()) {
            for (ImageView image : imageViewList) {
                if (image != null) {
                    image.setVisibility(View.GONE);
                }
            }
        }

        if (clickViewList != null) {
            List<View> invalidViewList = new ArrayList<>();
            for (View view : clickViewList) {
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    invalidViewList.add(view);
                }
            }
            LogUtil.eP(mPlacementId, () -> "BaseNativeViewRender changeVideoAndImageVisible remove " + invalidViewList.size() + " views which are not VISIBLE.");
            clickViewList.removeAll(invalidViewList);
        }
    }

    /**
     * Wires every non-null view in mClickViewList with a listener wrapped in OnLimitClickHelper. A
     * click pauses this placement's video and takes the invoke type code from ownBean when it has
     * one. It then decides whether the host's parent check comes first; without a check, the click
     * goes straight to onAdClick.
     */
    private void onClick(Context context, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, Activity activity) {
        if (mClickViewList != null && !mClickViewList.isEmpty()) {
            for (View view : mClickViewList) {
                if (view != null) {
                    view.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoHelper.getDefault().pause(mPlacementId);
                            AdConfig.IApiClickCallBack ownClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                            String invokeTypeCode = adOwnData.invokeTypeCode;
                            if (ownBean != null && ownBean.invokeTypeCode != null) {
                                invokeTypeCode = ownBean.invokeTypeCode;
                            }
                            boolean isNoOperate = "NoOperate".equals(invokeTypeCode);
                            // The check is needed when isShowCheck is 1, or for a download ad when
                            // the host's userActivateParentCheck returns true. It is skipped for
                            // NoOperate and when there is no API click callback.
                            boolean isShowCheck = adOwnData.isShowCheck == 1;
                            if (!isShowCheck && "DownLoadApp".equals(invokeTypeCode) && ownClickCallBack != null) {
                                isShowCheck = ownClickCallBack.userActivateParentCheck();
                            }
                            if (isShowCheck && ownClickCallBack != null && !isNoOperate) {
                                // The helper is paused while the check is open. Cancel and dismiss
                                // restart the video and resume the helper; confirm goes on to
                                // onAdClick and resumes the helper only when activate is false.
                                if (mOwnNativeHelper != null) {
                                    mOwnNativeHelper.pause();
                                    mOwnNativeHelper.pauseNoDelivery();
                                }
                                // mPlacementId must parse as an int here.
                                ownClickCallBack.showParentCheck(Integer.parseInt(mPlacementId), adOwnData.adID, new AdConfig.IDialogCallBack() {
                                    @Override
                                    public void onCancel() {
                                        VideoHelper.getDefault().start(mPlacementId);
                                        if (mOwnNativeHelper != null) {
                                            mOwnNativeHelper.resume();
                                            mOwnNativeHelper.resumeNoDelivery();
                                        }
                                    }

                                    @Override
                                    public void onConfirm(boolean activate) {
                                        if (!activate) {
                                            if (mOwnNativeHelper != null) {
                                                mOwnNativeHelper.resume();
                                                mOwnNativeHelper.resumeNoDelivery();
                                            }
                                        }
                                        onAdClick(context, adOwnData, ownBean, activity);
                                    }

                                    @Override
                                    public void onDismiss() {
                                        VideoHelper.getDefault().start(mPlacementId);
                                        if (mOwnNativeHelper != null) {
                                            mOwnNativeHelper.resume();
                                            mOwnNativeHelper.resumeNoDelivery();
                                        }
                                    }
                                });
                            } else {
                                onAdClick(context, adOwnData, ownBean, activity);
                            }
                        }
                    }));
                }
            }
        }
    }


    /**
     * Counts the click with OwnAdLimitManager under mParam's placement id and reports the click
     * url when present, then runs the action. The count and report happen even when the action
     * later does nothing.
     */
    private void onAdClick(Context context, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, Activity activity) {
        OwnAdLimitManager.getInstance().saveOwnAdClick(context, mParam.getPlacementId(), adOwnData.adID);
        if (!TextUtils.isEmpty(adOwnData.clickUrl)) {
            reportClick(context, adOwnData.clickUrl);
        }
        clickAction(context, adOwnData, ownBean, activity);
    }

    /**
     * Forwards onAdClick to the listener set in prepare, when there is one.
     */
    private void onClickCallback(OwnBean bean) {
        if (mBaseNativeViewListener != null) {
            mBaseNativeViewListener.onAdClick();
        }
    }

    /**
     * Performs the ad's action from its invoke type code and JSON config, each taken from ownBean
     * when set and otherwise from adOwnData. An empty config ends the click with no action and no
     * callback. Every exception is swallowed here, including a null code reaching the string
     * switch.
     */
    private void clickAction(final Context context, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, Activity activity) {
        try {
            AdConfig.IApiClickCallBack ownClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
            String invokeTypeCode = ownBean != null && ownBean.invokeTypeCode != null ? ownBean.invokeTypeCode : adOwnData.invokeTypeCode;
            String adConfig = ownBean != null && ownBean.adConfig != null ? ownBean.adConfig : adOwnData.adConfig;

            if (TextUtils.isEmpty(adConfig)) {
                return;
            }

            int actionType = -1;

            // Codes map to 0 web, 1 external app, 2 download, 3 business, 4 nothing and 5 applet.
            // An unknown code stays -1, runs no action and still fires the click callback at the
            // end.
            switch (invokeTypeCode) {
                case "OpenWeb":
                    actionType = 0;
                    break;
                case "OpenExternalApp":
                    actionType = 1;
                    break;
                case "DownLoadApp":
                    actionType = 2;
                    break;
                case "Business":
                    actionType = 3;
                    break;
                case "NoOperate":
                    actionType = 4;
                    break;
                case "OpenProgram":
                    actionType = 5;
                    break;
                default:
                    break;
            }

            // Case 0 with a preloaded WebView, case 2 and case 4 return before the final click
            // callback. clickActionDownloadApp fires it itself on its own paths, and the other two
            // never do.
            switch (actionType) {
                case 0:
                    if (preLoadWebViewSuccess) {
                        return;//如果预加载WebView成功，即不需要回调了
                    }
                    AdOwnOpenWeb adOwnOpenWeb = (AdOwnOpenWeb) JsonUtil.fromJson(adConfig, new TypeToken<AdOwnOpenWeb>() {
                    }.getType());
                    boolean isSystemOpen = adOwnOpenWeb.isSystemBrowser == 1;
                    // isSystemOpen ends true only when openApp succeeded. Otherwise the host web
                    // view gets the ad's title, orientation, title flag, dot tag and H5 show time.
                    if (isSystemOpen) {
                        //如果拉起浏览器不成功，那么自己fallback到webView
                        isSystemOpen = PackageUtil.openApp(context, adOwnOpenWeb.link);
                    }
                    if (!isSystemOpen) {
                        if (ownClickCallBack != null) {
                            OwnCallbackInfo ownCallbackInfo = new OwnCallbackInfo();
                            ownCallbackInfo.setPlacementId(mPlacementId);
                            ownCallbackInfo.setProvider(AdProviderType.OWN);
                            ownCallbackInfo.setAdID(String.valueOf(adOwnData.adID));
                            ownCallbackInfo.setTitle(adOwnOpenWeb.title);
                            ownCallbackInfo.setUrl(adOwnOpenWeb.link);
                            ownCallbackInfo.setLandscape(adOwnOpenWeb.isLandscape == 1);
                            ownCallbackInfo.setShowTitle(adOwnOpenWeb.isShowTitle == 1);
                            ownCallbackInfo.setDotTag(adOwnData.dotTag);
                            AdFillOwnBean adFillOwnBean = OwnNativeHelper.getAdFillOwnBean(adOwnData.selfConfigValue);
                            if (adFillOwnBean != null) {
                                ownCallbackInfo.setOwnH5ShowTime(adFillOwnBean.inAppH5ShowTime);
                            }
                            ownClickCallBack.toWebView(ownCallbackInfo);
                        }
                    }
                    break;
                case 1:
                    AdOwnOpenExternalApp adOwnOpenExternalApp = (AdOwnOpenExternalApp) JsonUtil.fromJson(adConfig, new TypeToken<AdOwnOpenExternalApp>() {
                    }.getType());
                    String h5LinkTitle = adOwnOpenExternalApp.h5LinkTitle;
                    String h5Link = adOwnOpenExternalApp.h5Link;
                    String deeplink = adOwnOpenExternalApp.deeplink;

                    // Open type 0 with an app key, a secret and a deeplink goes through the
                    // provider named by openApp, and that provider's failure callback shows the h5
                    // link in the host web view. A missing provider falls through to openApp
                    // below, as do other open types.
                    if (adOwnOpenExternalApp.openType == 0
                            && !TextUtils.isEmpty(adOwnOpenExternalApp.openAppKey)
                            && !TextUtils.isEmpty(adOwnOpenExternalApp.openSecretKey)
                            && !TextUtils.isEmpty(deeplink)) {
                        BaseAdOpenProvider baseAdOpenProvider = AdOpenProviderLoader.loadAdProvider(context, AdOpenProviderType.getAdOpenProviderType(adOwnOpenExternalApp.openApp));
                        if (baseAdOpenProvider != null) {
                            BaseAdOpenParam baseAdOpenParam = new BaseAdOpenParam(adOwnOpenExternalApp.openAppKey, adOwnOpenExternalApp.openSecretKey, deeplink,
                                    new IOpenAppCallback() {
                                        @Override
                                        public void onFailed() {
                                            if (ownClickCallBack != null) {
                                                OwnCallbackInfo ownCallbackInfo = new OwnCallbackInfo();
                                                ownCallbackInfo.setPlacementId(mPlacementId);
                                                ownCallbackInfo.setProvider(AdProviderType.OWN);
                                                ownCallbackInfo.setAdID(String.valueOf(adOwnData.adID));
                                                ownCallbackInfo.setTitle(h5LinkTitle);
                                                ownCallbackInfo.setUrl(h5Link);
                                                ownCallbackInfo.setLandscape(false);
                                                ownCallbackInfo.setShowTitle(true);
                                                ownCallbackInfo.setDotTag(adOwnData.dotTag);
                                                AdFillOwnBean adFillOwnBean = OwnNativeHelper.getAdFillOwnBean(adOwnData.selfConfigValue);
                                                if (adFillOwnBean != null) {
                                                    ownCallbackInfo.setOwnH5ShowTime(adFillOwnBean.inAppH5ShowTime);
                                                }
                                                ownClickCallBack.toWebView(ownCallbackInfo);
                                            }
                                        }


                                    });
                            baseAdOpenProvider.open(context, baseAdOpenParam);
                            // This break sits inside the provider check, so only a loaded provider
                            // skips openApp.
                            break;
                        }
                    }
                    openApp(context, adOwnOpenExternalApp, adOwnData.adID, h5LinkTitle, h5Link, adOwnData.dotTag);
                    break;
                case 2:
                    clickActionDownloadApp(context, activity, adConfig, adOwnData, ownBean, ownClickCallBack);
                    return;
                case 3:
                    AdOwnBusiness adOwnBusiness = (AdOwnBusiness) JsonUtil.fromJson(adConfig, new TypeToken<AdOwnBusiness>() {
                    }.getType());
                    // The business deeplink goes to the host with hooks that pause and resume the
                    // native helper. Without a host callback, only the click callback happens.
                    if (ownClickCallBack != null) {
                        ownClickCallBack.toAppBusiness(new AdConfig.DeepLinkBean(Integer.parseInt(mPlacementId), adOwnData.adID,
                                        adOwnData.title, adOwnBusiness.deeplink, adOwnData.dotTag),
                                new AdConfig.IDeepLinkBack() {
                                    @Override
                                    public void onPause() {
                                        if (mOwnNativeHelper != null) {
                                            mOwnNativeHelper.pause();
                                            mOwnNativeHelper.pauseNoDelivery();
                                        }
                                    }

                                    @Override
                                    public void onResume() {
                                        if (mOwnNativeHelper != null) {
                                            mOwnNativeHelper.resume();
                                            mOwnNativeHelper.resumeNoDelivery();
                                        }
                                    }

                                });
                    }

                    break;
                // NoOperate only resumes the helper and returns, so no click callback is fired.
                case 4:
                    if (mOwnNativeHelper != null) {
                        mOwnNativeHelper.resume();
                        mOwnNativeHelper.resumeNoDelivery();
                    }
                    return;
                // Applet details go to the host only when the config parsed and a callback exists;
                // cancelling resumes the helper.
                case 5:
                    AdOwnApplet adOwnApplet = (AdOwnApplet) JsonUtil.fromJson(adConfig, new TypeToken<AdOwnApplet>() {
                    }.getType());
                    if (adOwnApplet != null && ownClickCallBack != null) {
                        OwnCallbackInfo ownCallbackInfo = new OwnCallbackInfo();
                        ownCallbackInfo.setPlacementId(mPlacementId);
                        ownCallbackInfo.setProvider(AdProviderType.OWN);
                        ownCallbackInfo.setAdID(String.valueOf(adOwnData.adID));
                        ownCallbackInfo.setMiniprogramType(adOwnApplet.miniprogramType);
                        ownCallbackInfo.setMiniprogramID(adOwnApplet.miniprogramID);
                        ownCallbackInfo.setMiniprogramPath(adOwnApplet.miniprogramPath);
                        ownClickCallBack.toApplet(ownCallbackInfo, new AdConfig.IToAppletCallBack() {
                            @Override
                            public void onCancel() {
                                if (mOwnNativeHelper != null) {
                                    mOwnNativeHelper.resume();
                                    mOwnNativeHelper.resumeNoDelivery();
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            // Reached by case 0 when not preloaded, by cases 1, 3 and 5, and by unknown codes,
            // whatever the host did with the action.
            onClickCallback(ownBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a download ad in this order: analytics, launch if already installed, store jump,
     * then direct download. A store jump needs isDirectDownload other than 1 and a non-empty
     * market tag.
     */
    private void clickActionDownloadApp(Context context, Activity activity, String adConfig, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean, AdConfig.IApiClickCallBack ownClickCallBack) {
        AdOwnDownloadApp adOwnDownloadApp = (AdOwnDownloadApp) JsonUtil.fromJson(adConfig, new TypeToken<AdOwnDownloadApp>() {
        }.getType());

        int isDirectDownload = adOwnDownloadApp.isDirectDownload;
        int needDownload = 1;
        String marketPKn = null;

        if (isDirectDownload != 1) {
            marketPKn = BBMarketSDKManager.get().getMarketTag("");
            if (TextUtils.isEmpty(marketPKn)) { // 若无商店，则直接直接下载方式
                needDownload = 1;
            } else { // 若携带商店，则跳转商店
                needDownload = 0;
            }
        }


        String appKey = adOwnDownloadApp.appKey;
        String apkUrl = adOwnDownloadApp.link;
        // The pad key and link replace the phone ones only on a pad, and only when both are
        // non-empty, so a pad link is never paired with a phone key.
        if (OwnUtil.isPad(context)
                && !TextUtils.isEmpty(adOwnDownloadApp.padAppKey)
                && !TextUtils.isEmpty(adOwnDownloadApp.padLink)) {
            appKey = adOwnDownloadApp.padAppKey;
            apkUrl = adOwnDownloadApp.padLink;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);

        // Analytics is sent before any branch, so installed launches and store jumps are tracked
        // too.
        sendAnalyticsEventOnClick(context, adOwnDownloadApp);

        // An installed package is launched and counted as a click without any download dialog.
        if (PackageUtil.checkPackage(context, appKey)) {
            PackageUtil.launchApp(context, appKey);
            onClickCallback(ownBean);
            return;
        }

        JumpMarketData jumpMarketData;
        if (needDownload == 0) {
            jumpMarketData = new JumpMarketData(marketPKn, appKey);
            BBMarketSDKManager.get().jumpMarket(jumpMarketData);  // 跳转应用商店
            onClickCallback(ownBean);
            return;
        }


        // 直接下载逻辑
        DownloadUtil.IConfirming confirming = null;
        // Without a compliance view from the host, confirming stays null and is passed to
        // DownloadUtil that way. A view that is already showing means a repeated click, which is
        // ignored with no callback.
        IDownloadComplianceDialogView downloadComplianceDialogView = BBAdPlatform.getInstance().getAdConfig().getDownloadComplianceDialogView();
        if (downloadComplianceDialogView == null) {
            LogUtil.eP(mPlacementId, () -> "OwnNativeViewRender: 应用层没有实现 IDownloadComplianceDialogView 接口，无法显示下载六要素确认窗口。");
        } else {
            if (downloadComplianceDialogView.isShowing()) {
                LogUtil.eP(mPlacementId, () -> "连续多次点击触发二次确认框事件，忽略");
                return;
            }
            // Runs when DownloadUtil asks for confirmation with its own bean and dialog interface.
            // When confirmation is on, it builds the compliance info from the ad config and
            // creates an OwnDownloadComplianceRenderer holding that interface. It then asks the
            // host view to show, handing it an OwnDownloadComplianceReadyListener that prepares
            // the renderer once the view is ready.
            confirming = (context1, callbackBean, downloadDialogInterface, isShowing) -> {
                if (!callbackBean.isDownloadConfirm()) { //如果下载前弹框的开关没有打开，那么就直接确认下载
                    if (downloadDialogInterface != null) {
                        downloadDialogInterface.onConfirm();
                    }
                    return;
                }

                IDownloadComplianceDialogView.AppComplianceInfo appComplianceInfo = new IDownloadComplianceDialogView.AppComplianceInfo(adOwnDownloadApp.appIcon,
                        adOwnDownloadApp.appName, adOwnDownloadApp.appFunctionDesc, adOwnDownloadApp.appVersion, adOwnDownloadApp.appDeveloperName, adOwnDownloadApp.appPrivacyUrl, adOwnDownloadApp.appPermissionsUrl);

               BaseDownloadComplianceDialogRenderer downloadComplianceDialogRenderer = new OwnDownloadComplianceRenderer(OwnNativeViewRender.this, appComplianceInfo, activityWeakReference, context,
                callbackBean, downloadDialogInterface, downloadComplianceDialogView, adOwnData);
                LogUtil.iP(mPlacementId, () -> "请求展示直客下载六要素二次确认框。");
                downloadComplianceDialogView.showing(activity, appComplianceInfo, new OwnDownloadComplianceReadyListener(OwnNativeViewRender.this, downloadComplianceDialogRenderer, downloadComplianceDialogView));
            };
        }

        // The unique id is the chosen app key and the url is the chosen apk link, so a pad
        // download uses the pad values. Download confirmation is always requested.
        SystemDownloadBean bean = new SystemDownloadBean();
        bean.setUniqueId(appKey);
        bean.setName(adOwnDownloadApp.title);
        bean.setUrl(apkUrl);
        bean.setShowNotification(true);
        bean.setDownloadConfirm(true);

        // onShow pauses the helper and tells the host the download dialog is up. onConfirm
        // registers the receiver, resumes the helper, tells the host to close its dialog and fires
        // the click callback. onCancel does the same without the receiver or the click callback.
        // An unparseable placement id is sent as 0.
        DownloadUtil.startDownload(context, bean, new DownloadDialogInterface() {
            @Override
            public void onConfirm() {
                BaseConfig.registerReceiver(context);
                if (mOwnNativeHelper != null) {
                    mOwnNativeHelper.resume();
                    mOwnNativeHelper.resumeNoDelivery();
                }
                AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                if (apiClickCallBack != null) {
                    int placementId = 0;
                    try {
                        placementId = Integer.parseInt(mParam.getPlacementId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    apiClickCallBack.closeDownloadDialog(placementId);
                }
                onClickCallback(ownBean);
            }

            @Override
            public void onCancel() {
                if (mOwnNativeHelper != null) {
                    mOwnNativeHelper.resume();
                    mOwnNativeHelper.resumeNoDelivery();
                }
                AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                if (apiClickCallBack != null) {
                    int placementId = 0;
                    try {
                        placementId = Integer.parseInt(mParam.getPlacementId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    apiClickCallBack.closeDownloadDialog(placementId);
                }
            }

            @Override
            public void onShow() {
                if (mOwnNativeHelper != null) {
                    mOwnNativeHelper.pause();
                    mOwnNativeHelper.pauseNoDelivery();
                }
                AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                if (apiClickCallBack != null) {
                    int placementId = 0;
                    try {
                        placementId = Integer.parseInt(mParam.getPlacementId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    apiClickCallBack.showDownloadDialog(placementId);
                }
            }
        }, false, confirming);
    }

    @Override
    public void pause() {
        super.pause();
        AudioHelper.getDefault().pause(mPlacementId);
    }

    /**
     * Resumes audio, then pauses the helper again while a download dialog is still showing, so a
     * host resume does not restart it behind the dialog.
     */
    @Override
    public void resume() {
        super.resume();
        AudioHelper.getDefault().start(mPlacementId);
        if (DownloadUtil.isDialogShowing() && mOwnNativeHelper != null) {
            mOwnNativeHelper.pause();
            mOwnNativeHelper.pauseNoDelivery();
        }
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_own_ad_logo;
    }

    /**
     * Tries the phone app key with its deeplink, then the pad app key with the pad deeplink; an
     * installed app without a deeplink falls to the next step. When neither step is taken and a
     * callback exists, the h5 link goes to the host web view in portrait with its title shown.
     */
    private void openApp(Context context, AdOwnOpenExternalApp adOwnOpenExternalApp, int adID, String h5LinkTitle, String h5Link, String dotTag) {
        if (PackageUtil.checkPackage(context, adOwnOpenExternalApp.appKey)) {
            if (!TextUtils.isEmpty(adOwnOpenExternalApp.deeplink)) {
                PackageUtil.openApp(context, adOwnOpenExternalApp.deeplink);
                return;
            }
        }
        if (PackageUtil.checkPackage(context,adOwnOpenExternalApp.padAppKey)) {
            if (!TextUtils.isEmpty(adOwnOpenExternalApp.padDeeplink)) {
                PackageUtil.openApp(context, adOwnOpenExternalApp.padDeeplink);
                return;
            }
        }

        AdConfig.IApiClickCallBack ownClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
        if (ownClickCallBack != null) {
            OwnCallbackInfo ownCallbackInfo = new OwnCallbackInfo();
            ownCallbackInfo.setPlacementId(mPlacementId);
            ownCallbackInfo.setProvider(AdProviderType.OWN);
            ownCallbackInfo.setAdID(String.valueOf(adID));
            ownCallbackInfo.setTitle(h5LinkTitle);
            ownCallbackInfo.setUrl(h5Link);
            ownCallbackInfo.setLandscape(false);
            ownCallbackInfo.setShowTitle(true);
            ownCallbackInfo.setDotTag(dotTag);
            ownClickCallBack.toWebView(ownCallbackInfo);
        }
    }


    public void setOwnNativeHelper(OwnNativeHelper mOwnNativeHelper) {
        this.mOwnNativeHelper = mOwnNativeHelper;
    }

    public void setPlacementId(String placementId) {
        this.mPlacementId = placementId;
    }


    /**
     * Static, fire-and-forget click report. Null or empty urls are skipped; otherwise the url is
     * rewritten by OwnUtil.getOwnAdUrl and the request runs on the io scheduler, with its result
     * and any error ignored.
     */
    public static void reportClick(Context context, String url) {
        try {
            if (url == null || url.isEmpty()) {
                return;
            }

            url = OwnUtil.getOwnAdUrl(context, url);

            OwnAdModel model = new OwnAdModel();
            model.getOwnAdClick(url).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like reportClick for the view url, except that a failed request prints its stack
     * trace.
     */
    public static void reportShow(Context context, String url) {
        try {
            if (url == null || url.isEmpty()) {
                return;
            }
            url = OwnUtil.getOwnAdUrl(context, url);


            OwnAdModel model = new OwnAdModel();
            model.getOwnAdView(url).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks a click on a self-product download ad when statistics are on and the app key is
     * non-empty. The parameters hold one entry, the app key mapped to its action label from
     * getActiveTypeString, sent under the placement's event id. Example: placement 30 with no map
     * entry uses "ZK30".
     */
    private void sendAnalyticsEventOnClick(Context context, AdOwnDownloadApp adOwnDownloadApp) {
        if (!mEnableOwnStat) {
            return;
        }
        try {
            String appKey = adOwnDownloadApp.appKey;
            String apkUrl = adOwnDownloadApp.link;
            if (OwnUtil.isPad(context)
                    && !TextUtils.isEmpty(adOwnDownloadApp.padAppKey)
                    && !TextUtils.isEmpty(adOwnDownloadApp.padLink)) {
                appKey = adOwnDownloadApp.padAppKey;
                apkUrl = adOwnDownloadApp.padLink;
            }

            if (adOwnDownloadApp.isSelfProduct == 1) {
                if (!TextUtils.isEmpty(appKey)) {
                    //埋点
                    int placementId = 0;
                    try {
                        placementId = Integer.parseInt(mPlacementId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mIAnalyticsEventRecorder != null) {
                        HashMap<String, String> params = new HashMap<>();

                        SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
                        systemDownloadBean.setUniqueId(appKey);
                        systemDownloadBean.setName(adOwnDownloadApp.title);
                        systemDownloadBean.setUrl(apkUrl);
                        systemDownloadBean.setShowNotification(true);

                        // A finished download counts only when the download manager reports
                        // success and the file is still on disk; this picks the install label over
                        // the download label.
                        AdDownloadBean adDownloadBean = DownloadDao.getInstance(BaseDBHelper.getInstance(context))
                                .queryAdDownloadBean(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
                        boolean isInstalledFile = false;
                        if (adDownloadBean != null && DownloadUtil.queryDownloadState(context, adDownloadBean.downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                            if (new File(adDownloadBean.path).exists()) {
                                isInstalledFile = true;
                            }
                        }
                        boolean isDirectDownload = adOwnDownloadApp.isDirectDownload == 1;
                        params.put(appKey, getActiveTypeString(context, appKey, isInstalledFile, isDirectDownload));


                        // An unparseable placement id was left as 0, so the lookup uses key 0 and
                        // falls back to "ZK0" when that key is unmapped.
                        String eventId = mMap.get(placementId);
                        if (eventId == null) {
                            eventId = "ZK" + placementId;
                        }

                        mIAnalyticsEventRecorder.startTrack(eventId, params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a show event for a self-product download ad: the event id from the map (or "ZK" plus
     * the placement id), the ad id and the app key. Unlike the click path, the pad key is used
     * whenever it is set on a pad, with no check on the pad link.
     */
    private void sendAnalyticsEventOnShow(Context context, AdPlacement.AdUnit.AdOwnData adOwnData, OwnBean ownBean) {
        if (!mEnableOwnStat) {
            return;
        }
        try {
            String invokeTypeCode = ownBean != null && ownBean.invokeTypeCode != null ? ownBean.invokeTypeCode : adOwnData.invokeTypeCode;
            String adConfig = ownBean != null && ownBean.adConfig != null ? ownBean.adConfig : adOwnData.adConfig;
            if ("DownLoadApp".equals(invokeTypeCode) && !TextUtils.isEmpty(adConfig)) {
                AdOwnDownloadApp adOwnDownloadApp = (AdOwnDownloadApp) JsonUtil.fromJson(adConfig, new TypeToken<AdOwnDownloadApp>() {
                }.getType());
                String appKey = adOwnDownloadApp.appKey;
                if (OwnUtil.isPad(context)&& !TextUtils.isEmpty(adOwnDownloadApp.padAppKey)){
                    appKey = adOwnDownloadApp.padAppKey;
                }

                if (adOwnDownloadApp.isSelfProduct == 1) {
                    if (!TextUtils.isEmpty(appKey)) {
                        //埋点
                        int placementId = 0;
                        try {
                            placementId = Integer.parseInt(mPlacementId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mIAnalyticsEventRecorder != null) {
                            String eventId = mMap.get(placementId);
                            if (eventId == null) {
                                eventId = "ZK" + placementId;
                            }
                            mIAnalyticsEventRecorder.recordEvent(eventId, "" + adOwnData.adID, appKey);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the label for an app: open when installed, install when a finished file exists,
     * channel jump when not a direct download, and download otherwise. Channel jump and download
     * become empty when the network is down, and an empty app key also gives an empty label.
     */
    private String getActiveTypeString(Context context, String appKey, boolean isInstalledFile, boolean isDirectDownload) {
        String action = "";
        if (TextUtils.isEmpty(appKey)) {
            return action;
        }
        if (ApkUtil.isInstalled(context, appKey)) {
            action = "打开";
        } else {
            if (isInstalledFile) {
                action = "安装";
            } else {
                if (!isDirectDownload) {
                    action = "跳转渠道";
                } else {
                    action = "下载";
                }
            }
        }
        if (TextUtils.equals("跳转渠道", action) || TextUtils.equals("下载", action)) {
            if (!NetworkUtils.isNetActive()) {
                action = "";
            }
        }

        return action;
    }

}
