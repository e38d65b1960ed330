/*
 * Shows a full-screen promotion dialog. onCreateDialogView inflates the layout, records a
 * page-view event and binds the views. loadImage then fetches the promotion for promoteType from
 * MarketPromoteManager and draws its picture with Glide, making the close button visible once the
 * picture is ready. Tapping the picture reports the click, follows the promotion's route URL and
 * dismisses; tapping the root layout only dismisses. promoteBean is shared between loadImage and
 * the click handlers, so it must be loaded before any click can arrive.
 */
package com.ralbetec.jalnoren.base.dialog.marketpromote;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.globalconfig.marketpromote.MarketPromoteBean;
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment;

import promote.MarketPromoteManager;

import route.RouteHelper;

import report.AnalysisReporter;

import com.ralbetec.jalnoren.base.utils.PageTracker;

import common.AnalysisBuilder;

public class MarketPromoteDiaFrag extends BaseFullDialogFragment {

  private static String TAG = MarketPromoteDiaFrag.class.getSimpleName();
  private MarketPromoteBean promoteBean;
  /**
   * Never assigned in this class, so it keeps its default 0, which is also the only value
   * reportRouteClick maps to an action code.
   */
  private int promoteType;

  private ImageView contentImage;
  private ImageView closeButton;
  private FrameLayout rootLayout;

  /**
   * Reports a tap only when RouteHelper yields a non-empty route action and promoteType has an
   * action code; each of the four known actions is sent with its own type label, and any other
   * action is not reported.
   */
  private void reportRouteClick() {
    String routeAction = RouteHelper.getRouteAction(this.promoteBean.getRouteUrl());
    if (TextUtils.isEmpty(routeAction)) {
      return;
    }
    String actionCode = "";
    switch (promoteType) {
      case 0:
        actionCode = "c129";
        break;
      default:
        break;
    }
    if (TextUtils.isEmpty(actionCode)) {
      return;
    }

    String actionType = "";
    switch (routeAction) {
      case "target":
        // A target route counts as internal when the URL contains inner in any letter case, so a
        // URL holding INNER also matches; otherwise it counts as external.
        if (this.promoteBean.getRouteUrl().toLowerCase().contains("inner")) {
          actionType = "内部跳转";
        } else {
          actionType = "外部跳转";
        }
        AnalysisReporter.report(actionCode, "mine_table_click", actionType);
        break;
      case "appdown":
        actionType = "应用下载";
        AnalysisReporter.report(actionCode, "mine_table_click", actionType);
        break;
      case "native_videoalbum":
        actionType = "专辑播放";
        AnalysisReporter.report(actionCode, "mine_table_click", actionType);
        break;
      case "openmini":
        actionType = "跳转小程序";
        AnalysisReporter.report(actionCode, "mine_table_click", actionType);
        break;
      default:
        break;
    }
  }

  private void loadImage() {
    // Fetched here rather than in initView so the bean is in place before the click listeners set
    // below can use it.
    promoteBean = MarketPromoteManager.getInstance().getPromoteBean(promoteType);
    // Glide is only started while the host activity is alive; the click listeners are set either
    // way.
    if (ActivityUtils.isActivityAlive(getHostActivity())) {
      Glide.with(getHostActivity())
          .load(promoteBean.getPicUrl())
          .apply(new RequestOptions().priority(Priority.IMMEDIATE)
              .diskCacheStrategy(DiskCacheStrategy.ALL))
          .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                Target<Drawable> target,
                boolean isFirstResource) {
              // Returning false leaves failure handling to Glide; the close button is not made
              // visible on this path.
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                Target<Drawable> target,
                DataSource dataSource, boolean isFirstResource) {
              // Returning false still lets Glide set the drawable into contentImage after the
              // close button is shown.
              closeButton.setVisibility(View.VISIBLE);
              return false;
            }
          })
          .into(contentImage);
    }

    contentImage.setOnClickListener(this::onJumpClick);
    rootLayout.setOnClickListener(this::onCloseClick);
  }

  private void onJumpClick(View view) {
    reportRouteClick();
    AnalysisBuilder analysisBuilder = new AnalysisBuilder("公众号导流")
        .setTypeCode("DIALOG_COMMON")
        .setEventCode("ZMT_Song_InsertPopup")
        .setPositionName("首页插屏入口")
        .setLoginState("登录后");

    RouteHelper.navigate(promoteBean.getRouteUrl(), analysisBuilder);
    // dismissAllowingStateLoss dismisses even after the host's state has been saved, where plain
    // dismiss would throw.
    dismissAllowingStateLoss();
  }

  @Override
  public View onCreateDialogView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.common_dialog_table_screen_ab, container, false);

    PageTracker.track("首页插屏入口", "弹窗", "公众号导流", "登录后");
    // Views must be bound before loadImage, which sets listeners and the Glide target on them.
    initView(rootView);
    loadImage();
    return rootView;
  }

  private void initView(View rootView) {
    rootLayout = (FrameLayout) rootView.findViewById(R.id.common_fl_root);
    contentImage = (ImageView) rootView.findViewById(R.id.common_iv_table_screen_content);
    closeButton = (ImageView) rootView.findViewById(R.id.common_iv_table_screen_close);
  }

  private void onCloseClick(View view) {
    dismissAllowingStateLoss();
  }
}
