/*
 * Gives typed access to every view that the video_activity_video_player layout must contain, so
 * callers use fields instead of looking views up by ID. inflate builds the view tree from that
 * layout and passes it to bind. bind finds each required child by ID in a fixed order, wraps each
 * included sub-layout in its own binding object, and passes everything to the private constructor.
 * bind either returns a binding with every field non-null or throws, so no partly filled instance
 * can exist. The root view is stored twice: privately for getRoot, and publicly as the root field.
 */
package com.ralbetec.jalnoren.android.videoplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.widget.LongTouchLockView;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayDownloadWidget;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoRelativeLayout;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class VideoActivityVideoPlayerBinding implements ViewBinding {
  /**
   * The inflated top-level view that getRoot returns; it is the same object as the public root
   * field.
   */
  @NonNull
  private final VideoRelativeLayout rootView;

  @NonNull
  public final CardView cvVideoChild;

  @NonNull
  public final FrameLayout flFailedChildRoot;

  @NonNull
  public final FrameLayout flLightBg;

  @NonNull
  public final FrameLayout flVideoList;

  /**
   * Nested binding for a sub-layout. bind finds that sub-layout's top view by ID and passes it to
   * the nested binding's own bind, so the sub-layout's required children are checked as well.
   */
  @NonNull
  public final VideoPlayIncludeFailedCommonBinding llVideoPlayFailedChildCommon;

  @NonNull
  public final VideoPlayIncludeEmptyContentBinding llVideoPlayFailedChildEmptyContent;

  @NonNull
  public final VideoPlayIncludeFailedNetworkBinding llVideoPlayFailedChildNetwork;

  @NonNull
  public final FrameLayout llVideoPlayFailedParent;

  @NonNull
  public final RelativeLayout rlVideoContentHolder;

  /**
   * Same instance as rootView. bind fills it by casting the view it was given, not by an ID
   * lookup, so no missing-ID check covers it.
   */
  @NonNull
  public final VideoRelativeLayout root;

  /**
   * Typed only as View, so reaching any subclass API needs a cast.
   */
  @NonNull
  public final View rootBg;

  @NonNull
  public final FixHeightTextView tvFailedCoverWithDownloadWidget;

  @NonNull
  public final TextView tvShowPolicy;

  @NonNull
  public final TextView tvVideoPlayMemoryTips;

  @NonNull
  public final VideoPlayListErrorBinding videoListError;

  @NonNull
  public final VideoPlayIncludeBufferingBinding videoLlVideoPlayerBuffering;

  @NonNull
  public final VideoPlayIncludeLoadingBinding videoLlVideoPlayerLoading;

  @NonNull
  public final VideoPlayDownloadWidget videoPlayDownloadWidget;

  @NonNull
  public final FrameLayout videoPlayFlAd;

  @NonNull
  public final VideoPlayIncludeVipInterceptBinding videoPlayIntercept;

  @NonNull
  public final LongTouchLockView videoPlayLongUnlock;

  @NonNull
  public final FrameLayout videoPlayStatusHolder;

  @NonNull
  public final VideoPlayIncludeEndToolBinding videoPlayerEndTool;

  @NonNull
  public final VideoPlayIncludePlayerActionToolBinding videoRlActionTool;

  @NonNull
  public final VideoPlayIncludeTitleBinding videoRlTitle;

  @NonNull
  public final VideoPlayIncludeTopToolBinding videoRlVideoPlayerTopTool;

  @NonNull
  public final RecyclerView videoRvVideoList;

  /**
   * Only bind calls this. It stores each argument unchanged and checks nothing, because bind has
   * already rejected missing views. rootView and root receive the same object.
   */
  private VideoActivityVideoPlayerBinding(@NonNull VideoRelativeLayout rootView,
      @NonNull CardView cvVideoChild, @NonNull FrameLayout flFailedChildRoot,
      @NonNull FrameLayout flLightBg, @NonNull FrameLayout flVideoList,
      @NonNull VideoPlayIncludeFailedCommonBinding llVideoPlayFailedChildCommon,
      @NonNull VideoPlayIncludeEmptyContentBinding llVideoPlayFailedChildEmptyContent,
      @NonNull VideoPlayIncludeFailedNetworkBinding llVideoPlayFailedChildNetwork,
      @NonNull FrameLayout llVideoPlayFailedParent, @NonNull RelativeLayout rlVideoContentHolder,
      @NonNull VideoRelativeLayout root, @NonNull View rootBg,
      @NonNull FixHeightTextView tvFailedCoverWithDownloadWidget, @NonNull TextView tvShowPolicy,
      @NonNull TextView tvVideoPlayMemoryTips, @NonNull VideoPlayListErrorBinding videoListError,
      @NonNull VideoPlayIncludeBufferingBinding videoLlVideoPlayerBuffering,
      @NonNull VideoPlayIncludeLoadingBinding videoLlVideoPlayerLoading,
      @NonNull VideoPlayDownloadWidget videoPlayDownloadWidget,
      @NonNull FrameLayout videoPlayFlAd,
      @NonNull VideoPlayIncludeVipInterceptBinding videoPlayIntercept,
      @NonNull LongTouchLockView videoPlayLongUnlock,
      @NonNull FrameLayout videoPlayStatusHolder,
      @NonNull VideoPlayIncludeEndToolBinding videoPlayerEndTool,
      @NonNull VideoPlayIncludePlayerActionToolBinding videoRlActionTool,
      @NonNull VideoPlayIncludeTitleBinding videoRlTitle,
      @NonNull VideoPlayIncludeTopToolBinding videoRlVideoPlayerTopTool,
      @NonNull RecyclerView videoRvVideoList) {
    this.rootView = rootView;
    this.cvVideoChild = cvVideoChild;
    this.flFailedChildRoot = flFailedChildRoot;
    this.flLightBg = flLightBg;
    this.flVideoList = flVideoList;
    this.llVideoPlayFailedChildCommon = llVideoPlayFailedChildCommon;
    this.llVideoPlayFailedChildEmptyContent = llVideoPlayFailedChildEmptyContent;
    this.llVideoPlayFailedChildNetwork = llVideoPlayFailedChildNetwork;
    this.llVideoPlayFailedParent = llVideoPlayFailedParent;
    this.rlVideoContentHolder = rlVideoContentHolder;
    this.root = root;
    this.rootBg = rootBg;
    this.tvFailedCoverWithDownloadWidget = tvFailedCoverWithDownloadWidget;
    this.tvShowPolicy = tvShowPolicy;
    this.tvVideoPlayMemoryTips = tvVideoPlayMemoryTips;
    this.videoListError = videoListError;
    this.videoLlVideoPlayerBuffering = videoLlVideoPlayerBuffering;
    this.videoLlVideoPlayerLoading = videoLlVideoPlayerLoading;
    this.videoPlayDownloadWidget = videoPlayDownloadWidget;
    this.videoPlayFlAd = videoPlayFlAd;
    this.videoPlayIntercept = videoPlayIntercept;
    this.videoPlayLongUnlock = videoPlayLongUnlock;
    this.videoPlayStatusHolder = videoPlayStatusHolder;
    this.videoPlayerEndTool = videoPlayerEndTool;
    this.videoRlActionTool = videoRlActionTool;
    this.videoRlTitle = videoRlTitle;
    this.videoRlVideoPlayerTopTool = videoRlVideoPlayerTopTool;
    this.videoRvVideoList = videoRvVideoList;
  }

  /**
   * Returns the top-level view. The caller must still attach it somewhere unless inflate already
   * added it to a parent.
   */
  @Override
  @NonNull
  public VideoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent supplies layout params for the root, and the root is
   * left unattached.
   */
  @NonNull
  public static VideoActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // a non-null parent still supplies layout params for that root. Attaching is done by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.video_activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in the order below and records the ID just before
   * each lookup, so on the first miss id names the view that was not found. rootView must be a
   * VideoRelativeLayout, otherwise the cast throws ClassCastException. That cast is only reached
   * if every lookup before it succeeded; an earlier miss reports the missing ID instead.
   */
  @NonNull
  public static VideoActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    // The return at the end of this labeled block is the only exit other than break, so leaving
    // the block always means a view was missing.
    missingId: {
      id = R.id.cv_video_child;
      CardView cvVideoChild = ViewBindings.findChildViewById(rootView, id);
      if (cvVideoChild == null) {
        break missingId;
      }

      // For example, if cv_video_child is found but this lookup returns null, the block is left
      // with id equal to R.id.flFailedChildRoot, and the message names that ID.
      id = R.id.flFailedChildRoot;
      FrameLayout flFailedChildRoot = ViewBindings.findChildViewById(rootView, id);
      if (flFailedChildRoot == null) {
        break missingId;
      }

      id = R.id.fl_light_bg;
      FrameLayout flLightBg = ViewBindings.findChildViewById(rootView, id);
      if (flLightBg == null) {
        break missingId;
      }

      id = R.id.fl_video_list;
      FrameLayout flVideoList = ViewBindings.findChildViewById(rootView, id);
      if (flVideoList == null) {
        break missingId;
      }

      // Included sub-layouts are found as plain View and then bound. If a child inside the
      // sub-layout is missing, the nested bind throws its own missing-view error before any later
      // ID here is checked.
      id = R.id.llVideoPlayFailedChildCommon;
      View llVideoPlayFailedChildCommon = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPlayFailedChildCommon == null) {
        break missingId;
      }
      VideoPlayIncludeFailedCommonBinding binding_llVideoPlayFailedChildCommon = VideoPlayIncludeFailedCommonBinding.bind(llVideoPlayFailedChildCommon);

      id = R.id.llVideoPlayFailedChildEmptyContent;
      View llVideoPlayFailedChildEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPlayFailedChildEmptyContent == null) {
        break missingId;
      }
      VideoPlayIncludeEmptyContentBinding binding_llVideoPlayFailedChildEmptyContent = VideoPlayIncludeEmptyContentBinding.bind(llVideoPlayFailedChildEmptyContent);

      id = R.id.llVideoPlayFailedChildNetwork;
      View llVideoPlayFailedChildNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPlayFailedChildNetwork == null) {
        break missingId;
      }
      VideoPlayIncludeFailedNetworkBinding binding_llVideoPlayFailedChildNetwork = VideoPlayIncludeFailedNetworkBinding.bind(llVideoPlayFailedChildNetwork);

      id = R.id.llVideoPlayFailedParent;
      FrameLayout llVideoPlayFailedParent = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPlayFailedParent == null) {
        break missingId;
      }

      id = R.id.rl_video_content_holder;
      RelativeLayout rlVideoContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoContentHolder == null) {
        break missingId;
      }

      // The root is taken by cast rather than searched for by ID. The same cast result later fills
      // the public root field.
      VideoRelativeLayout root = (VideoRelativeLayout) rootView;

      id = R.id.root_bg;
      View rootBg = ViewBindings.findChildViewById(rootView, id);
      if (rootBg == null) {
        break missingId;
      }

      id = R.id.tv_failed_cover_with_download_widget;
      FixHeightTextView tvFailedCoverWithDownloadWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedCoverWithDownloadWidget == null) {
        break missingId;
      }

      id = R.id.tv_show_policy;
      TextView tvShowPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvShowPolicy == null) {
        break missingId;
      }

      id = R.id.tvVideoPlayMemoryTips;
      TextView tvVideoPlayMemoryTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlayMemoryTips == null) {
        break missingId;
      }

      id = R.id.video_list_error;
      View videoListError = ViewBindings.findChildViewById(rootView, id);
      if (videoListError == null) {
        break missingId;
      }
      VideoPlayListErrorBinding binding_videoListError = VideoPlayListErrorBinding.bind(videoListError);

      id = R.id.video_ll_video_player_buffering;
      View videoLlVideoPlayerBuffering = ViewBindings.findChildViewById(rootView, id);
      if (videoLlVideoPlayerBuffering == null) {
        break missingId;
      }
      VideoPlayIncludeBufferingBinding binding_videoLlVideoPlayerBuffering = VideoPlayIncludeBufferingBinding.bind(videoLlVideoPlayerBuffering);

      id = R.id.video_ll_video_player_loading;
      View videoLlVideoPlayerLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLlVideoPlayerLoading == null) {
        break missingId;
      }
      VideoPlayIncludeLoadingBinding binding_videoLlVideoPlayerLoading = VideoPlayIncludeLoadingBinding.bind(videoLlVideoPlayerLoading);

      id = R.id.video_play_download_widget;
      VideoPlayDownloadWidget videoPlayDownloadWidget = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayDownloadWidget == null) {
        break missingId;
      }

      id = R.id.video_play_fl_ad;
      FrameLayout videoPlayFlAd = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayFlAd == null) {
        break missingId;
      }

      id = R.id.video_play_intercept;
      View videoPlayIntercept = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIntercept == null) {
        break missingId;
      }
      VideoPlayIncludeVipInterceptBinding binding_videoPlayIntercept = VideoPlayIncludeVipInterceptBinding.bind(videoPlayIntercept);

      id = R.id.video_play_long_unlock;
      LongTouchLockView videoPlayLongUnlock = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayLongUnlock == null) {
        break missingId;
      }

      id = R.id.video_play_status_holder;
      FrameLayout videoPlayStatusHolder = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayStatusHolder == null) {
        break missingId;
      }

      id = R.id.video_player_end_tool;
      View videoPlayerEndTool = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerEndTool == null) {
        break missingId;
      }
      VideoPlayIncludeEndToolBinding binding_videoPlayerEndTool = VideoPlayIncludeEndToolBinding.bind(videoPlayerEndTool);

      id = R.id.video_rl_action_tool;
      View videoRlActionTool = ViewBindings.findChildViewById(rootView, id);
      if (videoRlActionTool == null) {
        break missingId;
      }
      VideoPlayIncludePlayerActionToolBinding binding_videoRlActionTool = VideoPlayIncludePlayerActionToolBinding.bind(videoRlActionTool);

      id = R.id.video_rl_title;
      View videoRlTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoRlTitle == null) {
        break missingId;
      }
      VideoPlayIncludeTitleBinding binding_videoRlTitle = VideoPlayIncludeTitleBinding.bind(videoRlTitle);

      id = R.id.video_rl_video_player_top_tool;
      View videoRlVideoPlayerTopTool = ViewBindings.findChildViewById(rootView, id);
      if (videoRlVideoPlayerTopTool == null) {
        break missingId;
      }
      VideoPlayIncludeTopToolBinding binding_videoRlVideoPlayerTopTool = VideoPlayIncludeTopToolBinding.bind(videoRlVideoPlayerTopTool);

      id = R.id.video_rv_video_list;
      RecyclerView videoRvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (videoRvVideoList == null) {
        break missingId;
      }

      // rootView is cast again for the private root slot and the earlier cast fills the public
      // root slot, so both fields hold the same object.
      return new VideoActivityVideoPlayerBinding((VideoRelativeLayout) rootView, cvVideoChild,
          flFailedChildRoot, flLightBg, flVideoList, binding_llVideoPlayFailedChildCommon,
          binding_llVideoPlayFailedChildEmptyContent, binding_llVideoPlayFailedChildNetwork,
          llVideoPlayFailedParent, rlVideoContentHolder, root, rootBg, tvFailedCoverWithDownloadWidget,
          tvShowPolicy, tvVideoPlayMemoryTips, binding_videoListError, binding_videoLlVideoPlayerBuffering,
          binding_videoLlVideoPlayerLoading, videoPlayDownloadWidget, videoPlayFlAd,
          binding_videoPlayIntercept, videoPlayLongUnlock, videoPlayStatusHolder,
          binding_videoPlayerEndTool, binding_videoRlActionTool, binding_videoRlTitle,
          binding_videoRlVideoPlayerTopTool, videoRvVideoList);
    }
    // getResourceName returns the full package:type/entry form, so a missing root_bg gives a
    // message ending in :id/root_bg.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so that is the type a caller of bind or
    // inflate would need to catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
