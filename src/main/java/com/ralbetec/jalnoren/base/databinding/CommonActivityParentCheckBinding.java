/*
 * Holds typed references to the views of the common_activity_parent_check layout, so callers can
 * reach them without doing their own id lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind can also be called directly on a tree that is already inflated. It finds
 * each required child by id, fails at the first one that is absent, and passes them all to the
 * private constructor. Every field is final and set once, so a binding always reflects the tree it
 * was built from. getRoot returns the ConstraintLayout at the top of that tree.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.PressingImageView;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

/**
 * Instances come only from bind, since the constructor is private; the root and all nineteen
 * children are fixed at construction.
 */
public final class CommonActivityParentCheckBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and reached through getRoot; bind casts the view it
   * is given to ConstraintLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPass;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flAnswer;

  @NonNull
  public final Guideline glContentTop;

  @NonNull
  public final ImageView ivAskSymbol;

  @NonNull
  public final PressingImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBgBottom;

  /**
   * Typed as a plain View rather than ImageView, so whatever view class the layout places under
   * iv_content_bg_bottom is accepted by bind.
   */
  @NonNull
  public final View ivContentBgBottom;

  @NonNull
  public final ImageView ivContentBgEnd;

  @NonNull
  public final ImageView ivErrorSymbol;

  /**
   * Only the reference is stored; this class sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvNumbers;

  @NonNull
  public final Space spaceBgBottom;

  @NonNull
  public final Space spaceContentEnd;

  @NonNull
  public final Space spaceContentStart;

  @NonNull
  public final Space spaceQuestionHolder;

  @NonNull
  public final FixHeightTextView tvAnswer;

  @NonNull
  public final FixHeightTextView tvQuestion;

  @NonNull
  public final FixHeightTextView tvTitle;

  /**
   * Receives every view already resolved by bind, in field order, and only stores them; it does no
   * checks of its own, so the non-null guarantee on each field rests on bind.
   */
  private CommonActivityParentCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPass, @NonNull ConstraintLayout clContent, @NonNull FrameLayout flAnswer,
      @NonNull Guideline glContentTop, @NonNull ImageView ivAskSymbol,
      @NonNull PressingImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivBgBottom,
      @NonNull View ivContentBgBottom, @NonNull ImageView ivContentBgEnd,
      @NonNull ImageView ivErrorSymbol, @NonNull RecyclerView rvNumbers,
      @NonNull Space spaceBgBottom, @NonNull Space spaceContentEnd,
      @NonNull Space spaceContentStart, @NonNull Space spaceQuestionHolder,
      @NonNull FixHeightTextView tvAnswer, @NonNull FixHeightTextView tvQuestion,
      @NonNull FixHeightTextView tvTitle) {
    this.rootView = rootView;
    this.btnPass = btnPass;
    this.clContent = clContent;
    this.flAnswer = flAnswer;
    this.glContentTop = glContentTop;
    this.ivAskSymbol = ivAskSymbol;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivBgBottom = ivBgBottom;
    this.ivContentBgBottom = ivContentBgBottom;
    this.ivContentBgEnd = ivContentBgEnd;
    this.ivErrorSymbol = ivErrorSymbol;
    this.rvNumbers = rvNumbers;
    this.spaceBgBottom = spaceBgBottom;
    this.spaceContentEnd = spaceContentEnd;
    this.spaceContentStart = spaceContentStart;
    this.spaceQuestionHolder = spaceQuestionHolder;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add getRoot() to a window or view itself.
   */
  @NonNull
  public static CommonActivityParentCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always passed as false, but a non-null parent still lets LayoutInflater build
   * layout params for the root from it; the root is added to parent only afterwards, and only when
   * attachToParent is true.
   */
  @NonNull
  public static CommonActivityParentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_activity_parent_check, parent, false);
    // addView is called directly on parent, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order, btn_pass first and tv_title last, and null-checks each
   * one straight away. Because findChildViewById is generic, a view of the wrong class under an id
   * fails at that assignment with ClassCastException. The first null skips the constructor, so
   * later ids are never searched.
   */
  @NonNull
  public static CommonActivityParentCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block gives every missing view one exit: break jumps to the error code after the
    // block, while the success path returns from inside it.
    missingId: {
      id = R.id.btn_pass;
      Button btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_answer;
      FrameLayout flAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flAnswer == null) {
        break missingId;
      }

      id = R.id.gl_content_top;
      Guideline glContentTop = ViewBindings.findChildViewById(rootView, id);
      if (glContentTop == null) {
        break missingId;
      }

      id = R.id.ivAskSymbol;
      ImageView ivAskSymbol = ViewBindings.findChildViewById(rootView, id);
      if (ivAskSymbol == null) {
        break missingId;
      }

      id = R.id.iv_back;
      PressingImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_bottom;
      ImageView ivBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBgBottom == null) {
        break missingId;
      }

      id = R.id.iv_content_bg_bottom;
      View ivContentBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivContentBgBottom == null) {
        break missingId;
      }

      id = R.id.iv_content_bg_end;
      ImageView ivContentBgEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivContentBgEnd == null) {
        break missingId;
      }

      id = R.id.ivErrorSymbol;
      ImageView ivErrorSymbol = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorSymbol == null) {
        break missingId;
      }

      id = R.id.rv_numbers;
      RecyclerView rvNumbers = ViewBindings.findChildViewById(rootView, id);
      if (rvNumbers == null) {
        break missingId;
      }

      id = R.id.space_bg_bottom;
      Space spaceBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBgBottom == null) {
        break missingId;
      }

      id = R.id.space_content_end;
      Space spaceContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceContentEnd == null) {
        break missingId;
      }

      id = R.id.space_content_start;
      Space spaceContentStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceContentStart == null) {
        break missingId;
      }

      id = R.id.space_question_holder;
      Space spaceQuestionHolder = ViewBindings.findChildViewById(rootView, id);
      if (spaceQuestionHolder == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      FixHeightTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_question;
      FixHeightTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of the wrong type is reported
      // as ClassCastException rather than as a missing id.
      return new CommonActivityParentCheckBinding((ConstraintLayout) rootView, btnPass, clContent,
          flAnswer, glContentTop, ivAskSymbol, ivBack, ivBg, ivBgBottom, ivContentBgBottom,
          ivContentBgEnd, ivErrorSymbol, rvNumbers, spaceBgBottom, spaceContentEnd,
          spaceContentStart, spaceQuestionHolder, tvAnswer, tvQuestion, tvTitle);
    }
    // id still holds the last id tried, which is the one that failed; e.g. if btn_pass and
    // cl_content are found but fl_answer is not, id is R.id.fl_answer, and getResourceName turns
    // it into a name of the form package:id/fl_answer for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so a caller catching that type will also
    // catch a layout that lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
