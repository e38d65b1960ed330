/*
 * Drives full-screen video ads for one placement by forwarding load, show, readiness checks and
 * destroy to the BBAdPlatform singleton. loadAd installs an anonymous platform listener that sends
 * the load outcome to the caller's LoadListener and sends display events to a
 * FullVideoAdEventListener held inside that listener. That event listener stays empty until
 * setAdEventListener is called on it. show makes that call on whatever listener the platform
 * returns for the same parameters, and then starts the display.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

public class FullVideoMediationManager extends BaseMediationManager<AdParam.FullVideo> {

  @Override
  protected void close(Context context, AdParam.FullVideo adParam) {

  }

  @Override
  public void destroy(Context context, AdParam.FullVideo adParam) {
    BBAdPlatform.getInstance().destroyFullVideo(context, adParam);
  }

  @Override
  protected boolean isLoaded(AdParam.FullVideo adParam) {
    // Readiness is checked with the base class's mApplicationContext rather than an Activity, so
    // it can be asked without a visible page.
    return BBAdPlatform.getInstance().isFullVideoLoaded(mApplicationContext, adParam);
  }

  @Override
  protected boolean show(Activity activity, AdParam.FullVideo adParam,
      BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
    IAdListener.BaseListener listener = BBAdPlatform
        .getInstance()
        .getFullVideoListener(adParam);
    // The event listener is attached before showFullVideo runs, so callbacks fired during display
    // can find it. If either the platform listener or adEventListener is null, the attachment is
    // skipped but the show is still attempted.
    if (listener != null && adEventListener != null) {
      listener.setAdEventListener(adEventListener);
    }
    // adNativeBean is not forwarded for full video, and the result is whatever the platform
    // reports.
    return BBAdPlatform.getInstance().showFullVideo(activity, adParam, adEventListener);
  }


  /**
   * 全屏视频广告展示接口
   *
   * @param activity              页面activity
   * @param fullVideoAdEventListener 回调监听
   * @return 是否显示成功
   */
  public boolean show(Activity activity,
      FullVideoAdEventListener fullVideoAdEventListener) {
    // Delegates to the base show with the typed listener. The narrower parameter type matches the
    // cast performed later in setAdEventListener.
    return super.show(activity, fullVideoAdEventListener);
  }

  public FullVideoMediationManager(Context context){
    super(AdParam.FullVideo.class, context);
  }


  @Override
  public void loadAd(Context context, AdParam.Base adParam,
      final BaseMediationManager<AdParam.FullVideo>.LoadListener loadListener) {
    super.loadAd(context, adParam, loadListener);

    // Load results (onLoad, onRequestFail) go to the loadListener captured from this call, and
    // display events go to mAdEventListener. mAdEventListener is null until setAdEventListener
    // runs, so any show, click, skip or close event that arrives earlier is dropped.
    IAdListener.FullVideoListener listener = new IAdListener.FullVideoListener() {

      private FullVideoAdEventListener mAdEventListener;

      @Override
      public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
        if (mAdEventListener != null) {
          mAdEventListener.onShow(bAdInfo);
        }
      }

      @Override
      public void onVideoCached(AdProviderType adProviderType, BAdInfo bAdInfo) {
        if (mAdEventListener != null) {
          mAdEventListener.onVideoCached(bAdInfo);
        }
      }

      @Override
      public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
        if (mAdEventListener != null) {
          mAdEventListener.onClick(bAdInfo);
        }
      }

      @Override
      public void onRequest(AdProviderType adProviderType) {

      }

      @Override
      public void onLoad(AdProviderType adProviderType) {
        if (loadListener != null) {
          // Full video passes null as the native bean list, so consumers of onLoad must accept
          // null there.
          loadListener.onLoad(adParam, null);
        }
      }

      @Override
      public void onFail(AdProviderType adProviderType, int i, String s) {

      }

      @Override
      public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
        if (mAdEventListener != null) {
          mAdEventListener.onClose(bAdInfo);
        }
      }

      @Override
      public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
        if (mAdEventListener != null) {
          mAdEventListener.onSkip(bAdInfo);
        }
      }

      @Override
      public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int i, String s) {
        if (mAdEventListener != null) {
          // The provider's render error code is turned into text and wrapped under the fixed code
          // "312". For example, i = 40 with s = "timeout" becomes getErrorCode("312", "40",
          // "timeout").
          mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(i), s));
        }
      }

      @Override
      public void onRequestFail(AdProviderType adProviderType, int i, String s) {
        if (loadListener != null) {
          // Request failures end the load through loadListener under code "501" and never reach
          // mAdEventListener.
          loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(i), s));
        }
      }

      @Override
      public void onFailAll(int i, String s) {

      }

      @Override
      public void setAdEventListener(BaseAdEventListener adEventListener) {
        // The argument must be a FullVideoAdEventListener or null. Any other BaseAdEventListener
        // subtype throws ClassCastException, and null detaches the current listener.
        mAdEventListener = (FullVideoAdEventListener) adEventListener;
      }
    };
    // adParam must be an AdParam.FullVideo. Any other AdParam.Base subtype throws
    // ClassCastException here, before the platform request is made.
    BBAdPlatform.getInstance().loadFullVideo(context, (AdParam.FullVideo)adParam, listener);

  }


}
