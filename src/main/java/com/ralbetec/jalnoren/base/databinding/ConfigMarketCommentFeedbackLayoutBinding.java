/*
 * Binds the feedback sub-layout of the comment dialog: a LinearLayout root with a text input, a
 * StarWidget and a commit TextView. The dialog binding reaches this class through bind on the
 * included view, and inflate ends in the same bind, so every instance passes the same checks. bind
 * checks the input, the star widget and the commit button in that order, and throws naming the
 * first missing id.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.dialog.comment.StarWidget;

public final class ConfigMarketCommentFeedbackLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText feedbackLayoutEtInput;

  /**
   * StarWidget is a view class from this app's dialog.comment package. The layout must use that
   * class for this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StarWidget feedbackLayoutStarWidget;

  @NonNull
  public final TextView feedbackLayoutTvBtnCommit;

  private ConfigMarketCommentFeedbackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText feedbackLayoutEtInput, @NonNull StarWidget feedbackLayoutStarWidget,
      @NonNull TextView feedbackLayoutTvBtnCommit) {
    this.rootView = rootView;
    this.feedbackLayoutEtInput = feedbackLayoutEtInput;
    this.feedbackLayoutStarWidget = feedbackLayoutStarWidget;
    this.feedbackLayoutTvBtnCommit = feedbackLayoutTvBtnCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigMarketCommentFeedbackLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigMarketCommentFeedbackLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is a separate step below. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.config_market_comment_feedback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigMarketCommentFeedbackLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // When called from the dialog binding, a failure here propagates out of the dialog's bind with
    // this layout's id in the message.
    missingId: {
      id = R.id.feedback_layout_et_input;
      EditText feedbackLayoutEtInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayoutEtInput == null) {
        break missingId;
      }

      id = R.id.feedback_layout_starWidget;
      StarWidget feedbackLayoutStarWidget = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayoutStarWidget == null) {
        break missingId;
      }

      id = R.id.feedback_layout_tv_btn_commit;
      TextView feedbackLayoutTvBtnCommit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayoutTvBtnCommit == null) {
        break missingId;
      }

      // When reached from the dialog binding, rootView is the included layout's root, which must
      // be a LinearLayout for this cast.
      return new ConfigMarketCommentFeedbackLayoutBinding((LinearLayout) rootView,
          feedbackLayoutEtInput, feedbackLayoutStarWidget, feedbackLayoutTvBtnCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
