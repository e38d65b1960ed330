/*
 * Connects the in-house ad source to the SDK. The full init marks the provider as initializing,
 * initialises BaseConfig, marks it initialised with the app id and then reports success. If any
 * step throws, it reports failure instead. The config-based init only schedules a one-time copy of
 * download records from the old database on the work thread. getHelperClass picks the helper class
 * for each ad parameter type, and destroy unregisters BaseConfig's receiver.
 */
package com.ralbetec.jalnoren.ad.own;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.apibase.BaseConfig;
import com.ralbetec.jalnoren.ad.apibase.dao.OldDownloadDao;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnBannerHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnInterstitialHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnRewardVideoHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnSplashHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnVideoPatchHybridNativeHelper;

import java.util.List;

public class OwnProvider extends BaseAdProvider {


    @Override
    final public void init(@NonNull final Context context, Activity activity, @NonNull final String appId, String appKey, final IInitCallback callBack) {
        try {
            setIniting();
            BaseConfig.init(context);
            // setInited is reached only when BaseConfig.init did not throw; otherwise the catch
            // reports onFail.
            setInited(appId);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (final Exception exception) {
            LogUtil.e(() -> "OwnProvider init", exception);
            if (callBack != null) {
                callBack.onFail();
            }
        }
    }

    @Override
    public void updatePersonalData(boolean optimize) {

    }

    @Override
    public void init(@NonNull final Context context, @NonNull AdConfig adConfig) {
        migrationDb(context);
    }

    // Copies download records from the old database into the current one, once.
    private void migrationDb(final Context context) {
        ThreadHelper.postWorkHandleThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A stored boolean flag makes the migration run at most once successfully; the
                    // task exits early once it is set.
                    boolean hasMigration = SPUtil.getBoolean(context, "babybusadsdk", "HAS_MIGRATION_DB", false);
                    if (hasMigration) {
                       return;
                    }
                    // Each record from the old database is inserted into the current download
                    // table one at a time.
                    if (OldDownloadDao.exists(context)) {
                        List<AdDownloadBean> adDownloadBeans = OldDownloadDao.queryAll(context);
                        if(adDownloadBeans!=null&&!adDownloadBeans.isEmpty()){
                            for(AdDownloadBean adDownloadBean: adDownloadBeans){
                                DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(adDownloadBean);
                            }
                        }
                    }
                    // The flag is set even when there was no old database or it was empty. An
                    // exception before this line leaves the flag unset, so the migration is
                    // retried on the next init.
                    SPUtil.putBoolean(context,"babybusadsdk","HAS_MIGRATION_DB",true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000L);
    }

    @Override
    public void destroy(@NonNull Context context) {
        BaseConfig.unregisterReceiver(context);
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        // The parameter's type chooses the helper class; any type not matched here yields null.
        if (adParam instanceof AdParam.Banner) {
            return OwnBannerHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.Splash) {
            return OwnSplashHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.Interstitial) {
            return OwnInterstitialHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.Native) {
            return OwnNativeHelper.class;
        } else if (adParam instanceof AdParam.VideoPatch) {
            return OwnVideoPatchHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.RewardVideo) {
            return OwnRewardVideoHybridNativeHelper.class;
        }
        return null;
    }

    @Override
    public String getVersion() {
        return "2.3.2.0";
    }
}
