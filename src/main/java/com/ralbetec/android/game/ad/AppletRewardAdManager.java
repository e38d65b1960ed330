/*
 * Loads and shows a rewarded video ad for one reward place id and answers each outcome through
 * ResultCallback objects. loadRewardAd stores the load callback and, unless an ad is already
 * cached, builds an AdPresenter on the activity from initAd and requests the ad. The presenter
 * answers through the inherited AdView callbacks, each filtered by getRewardPlaceId. showRewardAd
 * needs a manager interface and a cached ad; its callback is answered by a dismissal, a show
 * failure, or onActivityResume. Many steps send a D201 custom event. The banner and loading-ad
 * methods of IAdService are empty here.
 */
package com.ralbetec.android.game.ad;

import android.app.Activity;

import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.manager.AdManagerInterface;
import com.ralbetec.android.ad.mvp.AdPresenter;
import com.ralbetec.android.base.log.Logger;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.activity.BaseGameActivity;
import com.ralbetec.android.game.adapter.ad.AdPositionBean;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.ad.LoadingAdStateEvent;
import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.jalnoren.game.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppletRewardAdManager extends AdViewAdapter implements IAdService {

    private static final String ERR_CODE_REWARD_AD = "123456";
    /**
     * With a value of 1, a failed load is retried once before the load callback fails.
     */
    private final int MAX_RETRY_TIME = 1;

    /**
     * True from a successful load that had a waiting load callback until the next show. It lets
     * loadRewardAd answer at once and lets showRewardAd go ahead.
     */
    private boolean hasLoaded;
    /**
     * Set by showRewardAd and cleared by a dismissal or show failure for the reward place, or by a
     * new load; onActivityResume reads it.
     */
    private boolean mIsShowingReward;
    private int mLoadRetryTime;
    /**
     * Captured from getAdManagerInterfaceSuccess for the reward place; showRewardAd cannot show an
     * ad without it.
     */
    private AdManagerInterface mAdManagerInterface;
    /**
     * Pending callbacks. Each answering path sets them back to null so that later events do not
     * answer the same caller again.
     */
    private ResultCallback mLoadResultCallback;
    private ResultCallback mShowResultCallback;
    private AdPresenter mAdPresenter;
    // 没有游戏信息时用于上报的占位数据
    private SimpleGameBean mFakeGameBean = new SimpleGameBean("null", "", "");

    public AppletRewardAdManager(IGameAdBusiness iGameAdBusiness) {
        super(iGameAdBusiness);
    }

    /**
     * 上报广告信息
     */
    private void generateReport( String adErrorMsg) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("AD", adErrorMsg);
        SimpleGameBean gameBean = null;

        // Falls back to mFakeGameBean when the activity is not a BaseGameActivity or has no game
        // bean, so the event is still sent.
        if (weakReferenceContext.get() instanceof BaseGameActivity) {
            gameBean = ((BaseGameActivity)weakReferenceContext.get()).getGameBean();
        }
        if (gameBean != null) {
            BBGame.getInstance().eventReportCustom(gameBean, "D201", paramMap);
        } else {
            BBGame.getInstance().eventReportCustom(mFakeGameBean, "D201", paramMap);
        }
    }

    /**
     * 获取激励广告位 id
     */
    private int getRewardPlaceId() {
        if (iGameAdBusiness != null) {
            return iGameAdBusiness.getRewardPlaceId();
        }
        // 0 stands for no business receiver; the place-id checks below then only match events for
        // place 0.
        return 0;
    }

    private void loadReward() {
        // Fails the pending load at once when initAd has not run or the activity was collected,
        // since both the presenter and the app-name lookup need a live activity.
        if (weakReferenceContext == null || weakReferenceContext.get() == null) {
            if (mLoadResultCallback != null) {
                mLoadResultCallback.onFailure(ERR_CODE_REWARD_AD, "加载激励广告失败", "没有 Activity");
                mLoadResultCallback = null;
            }
            Logger.log("加载激励视频失败，Activity 为 null");
            return;
        }

        // Created once and reused for retries and later loads, bound to the activity that was
        // current at that time.
        if (mAdPresenter == null) {
            mAdPresenter = new AdPresenter(weakReferenceContext.get(), this);
        }

        AdParamBean.Builder adParamBuilder = new AdParamBean.Builder();
        adParamBuilder.setAppName(weakReferenceContext.get().getString(com.ralbetec.android.ad.R.string.replaceable_string_app_name))
                .setPlaceId(getRewardPlaceId())
                .setRewardSubStep(true);


        try {
            generateReport("激励广告请求");
            // Cleared so that a resume during loading does not answer a show callback as not
            // ended.
            mIsShowingReward = false;
            mAdPresenter.loadRewardAd(adParamBuilder.build());
        } catch (Exception e) {
            if (mLoadResultCallback != null) {
                mLoadResultCallback.onFailure(ERR_CODE_REWARD_AD, "加载激励广告抛出异常", e.getMessage());
                mLoadResultCallback = null;
            }
            generateReport("激励广告数据获取失败");
            e.printStackTrace();
        }
    }

    @Override
    public void getAdManagerInterfaceFailed(int placeId, String error) {
        super.getAdManagerInterfaceFailed(placeId, error);
        // Only the reward place concerns this class; the report is sent only when a load was
        // pending.
        if (placeId == getRewardPlaceId()) {
            if (mLoadResultCallback != null) {
                mLoadResultCallback.onFailure(ERR_CODE_REWARD_AD, "加载激励广告失败", error);
                mLoadResultCallback = null;
                generateReport( "激励广告数据获取失败");
            }
        }
    }

    @Override
    public void getAdManagerInterfaceSuccess(int placeId, AdManagerInterface adManagerInterface) {
        if (placeId == getRewardPlaceId()) {
            mAdManagerInterface = adManagerInterface;
        }
    }

    @Override
    public void initAd(Activity activity, String appId) {
        weakReferenceContext = new WeakReference<>(activity);
        this.appletId = appId;
    }

    @Override
    public void loadRewardAd(ResultCallback resultCallback) {
        mLoadResultCallback = resultCallback;
        if (hasLoaded) {
            mLoadResultCallback.onSuccess(null);
            mLoadResultCallback = null;
            return;
        }
        loadReward();
    }

    @Override
    public void onActivityResume() {
        // If the activity resumes while the ad is still marked as showing, no dismissal has
        // arrived. The show is then answered as not ended and counted as a failed reward.
        // mIsShowingReward itself stays set here.
        if (mIsShowingReward) {
            if (mShowResultCallback != null) {
                mShowResultCallback.onSuccess("{ \"isEnded\": false }");
                mShowResultCallback = null;
                generateReport("奖励获取失败");
            }
        }
    }


    @Override
    public void onAdDismiss(int placeId, int adId) {
        if (placeId == getRewardPlaceId()) {
            mIsShowingReward = false;
            // 9 是获得奖励
            boolean hasRewarded = 9 == adId;
            Logger.log("观看激励视频结束，是否满足激励 " + hasRewarded);

            if (mShowResultCallback != null) {
                // Example: adId 9 answers { "isEnded": true }, and any other value answers {
                // "isEnded": false }.
                mShowResultCallback.onSuccess("{ \"isEnded\": " + hasRewarded + " }");
                mShowResultCallback = null;
            }

            if (hasRewarded) {
                generateReport("奖励获取成功");
            } else {
                generateReport("奖励获取失败");
            }
        }
    }

    @Override
    public void onAdFailed(int placeId, String type) {
        if (placeId == getRewardPlaceId()) {
            Logger.log(type + " 激励视频失败");

            if ("load".equals(type)) {
                // Example: the first load failure sees 0, retries and raises the count to 1. A
                // second failure sees 1, fails the callback and resets the count to 0 for the next
                // load. The count is reset only when a load callback was pending.
                if (mLoadRetryTime < MAX_RETRY_TIME) {
                    loadReward();
                    ++mLoadRetryTime;
                } else {
                    if (mLoadResultCallback != null) {
                        mLoadResultCallback.onFailure(ERR_CODE_REWARD_AD, "加载激励广告失败", type + " 重试次数=" + mLoadRetryTime);
                        mLoadResultCallback = null;
                        mLoadRetryTime = 0;
                        generateReport("激励广告数据获取失败");
                    }
                }
            } else if ("show".equals(type)) {
                mIsShowingReward = false;
                if (mShowResultCallback != null) {
                    mShowResultCallback.onFailure(ERR_CODE_REWARD_AD, "显示激励广告失败", type);
                    mShowResultCallback = null;
                } else {
                    if (mLoadResultCallback  != null) {
                        mLoadResultCallback.onFailure(ERR_CODE_REWARD_AD, "加载激励广告失败", type);
                        mLoadResultCallback = null;
                    }
                }
            }
        }
    }

    @Override
    public void releaseAd() {

    }

    @Override
    public void onAdLoad(int placeId, List<AdBean> beanList) {
        if (placeId == getRewardPlaceId()) {
            generateReport("激励广告数据获取成功");
            if (mLoadResultCallback != null) {
                // hasLoaded is set only when a caller is waiting for this load; a successful load
                // also resets the retry count.
                hasLoaded = true;
                mLoadRetryTime = 0;
                mLoadResultCallback.onSuccess(null);
                mLoadResultCallback = null;
            }
        }
    }

    @Override
    public void showRewardAd(ResultCallback resultCallback) {
        mShowResultCallback = resultCallback;
        // Showing uses up the cached ad: hasLoaded is cleared, so the next show needs a new load.
        if (mAdManagerInterface != null) {
            if (hasLoaded) {
                mAdManagerInterface.showRewardAd();
                mIsShowingReward = true;
                // Posts REWARD_AD_SHOW on the default EventBus right after the show is started.
                EventBus.getDefault().post(LoadingAdStateEvent.REWARD_AD_SHOW);
                hasLoaded = false;
            } else {
                if (resultCallback != null) {
                    resultCallback.onFailure(ERR_CODE_REWARD_AD, "显示激励广告失败", "激励广告视频未加载");
                    mShowResultCallback = null;
                }
            }
        } else {
            if (resultCallback != null) {
                resultCallback.onFailure("NO_REPORT", "显示激励广告失败", "AdManagerInterface 为 null");
                mShowResultCallback = null;
            }
        }
    }

    @Override
    public String createBanner(AdPositionBean adPositionBean) throws InvokeFailException {
        return null;
    }

    @Override
    public void showBanner(String id) {

    }

    @Override
    public void hideBanner(String eventId) {

    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public void showLoadingAd() {

    }

    @Override
    public void hideLoadingAd() {

    }

    @Override
    public void destroyBanner(String eventId) {

    }
}
