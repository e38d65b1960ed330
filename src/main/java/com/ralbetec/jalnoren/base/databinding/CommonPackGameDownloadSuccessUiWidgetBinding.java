/*
 * Wraps the package-game download-success widget layout and exposes fourteen child views as typed
 * fields. These are a content ConstraintLayout, image views, spacers, two SVGA animation views and
 * plain Views. Both inflate overloads inflate the layout under a ConstraintLayout root and pass it
 * to bind. bind resolves every child in one fixed sequence and builds the binding only when all of
 * them are found. The first absent id ends the search with a NullPointerException naming that id.
 * Callers get non-null references to all fourteen children for as long as they hold the binding.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.base.R;
import com.jalnoren.android.magicimageview.RatioImageView;

/**
 * Every public field is final and set once by the private constructor. Holding the binding
 * therefore keeps the same view references as long as the binding lives.
 */
public final class CommonPackGameDownloadSuccessUiWidgetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView ivClose;

    /**
     * RatioImageView comes from an external library. bind assigns whatever view has the id iv_game
     * to this type, so a view of another class there fails with a ClassCastException.
     */
    @NonNull
    public final RatioImageView ivGame;

    @NonNull
    public final ImageView ivOfflineTag;

    @NonNull
    public final ImageView ivReady;

    @NonNull
    public final ImageView ivStart;

    @NonNull
    public final Space spaceBgBottomForeground;

    @NonNull
    public final Space spaceOfflineTagTop;

    @NonNull
    public final Space spaceTaptapTop;

    /**
     * Both SVGA fields are typed as SVGAImageView. The views found under svga_progress and
     * svga_taptap must be of that class, or the typed assignment in bind fails.
     */
    @NonNull
    public final SVGAImageView svgaProgress;

    @NonNull
    public final SVGAImageView svgaTaptap;

    /**
     * Declared as plain View, so any view class with this id satisfies the lookup. The same holds
     * for viewBgBottomForeground and viewStamp.
     */
    @NonNull
    public final View viewBgBottomBackground;

    @NonNull
    public final View viewBgBottomForeground;

    @NonNull
    public final View viewStamp;

    /**
     * The parameter order mirrors the lookup order in bind. Adding a child means updating the
     * fields, this signature and the call in bind together.
     */
    private CommonPackGameDownloadSuccessUiWidgetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ImageView ivClose,
            @NonNull RatioImageView ivGame, @NonNull ImageView ivOfflineTag,
            @NonNull ImageView ivReady, @NonNull ImageView ivStart,
            @NonNull Space spaceBgBottomForeground, @NonNull Space spaceOfflineTagTop,
            @NonNull Space spaceTaptapTop, @NonNull SVGAImageView svgaProgress,
            @NonNull SVGAImageView svgaTaptap, @NonNull View viewBgBottomBackground,
            @NonNull View viewBgBottomForeground, @NonNull View viewStamp) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivClose = ivClose;
        this.ivGame = ivGame;
        this.ivOfflineTag = ivOfflineTag;
        this.ivReady = ivReady;
        this.ivStart = ivStart;
        this.spaceBgBottomForeground = spaceBgBottomForeground;
        this.spaceOfflineTagTop = spaceOfflineTagTop;
        this.spaceTaptapTop = spaceTaptapTop;
        this.svgaProgress = svgaProgress;
        this.svgaTaptap = svgaTaptap;
        this.viewBgBottomBackground = viewBgBottomBackground;
        this.viewBgBottomForeground = viewBgBottomForeground;
        this.viewStamp = viewStamp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonPackGameDownloadSuccessUiWidgetBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonPackGameDownloadSuccessUiWidgetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes inflate return the layout root instead of the parent, while
        // the parent still supplies layout params. addView is then called only when attachToParent
        // is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.common_pack_game_download_success_ui_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonPackGameDownloadSuccessUiWidgetBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order from cl_content to view_stamp, and the first null breaks
        // out with id still set to it. For example, if the first five children exist but iv_start
        // does not, the message names iv_start. The eight ids after it are not searched.
        missingId: {
            id = R.id.cl_content;
            // findChildViewById returns null when no view with the id exists under the root. That
            // null is what drives each break below.
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_game;
            RatioImageView ivGame = ViewBindings.findChildViewById(rootView, id);
            if (ivGame == null) {
                break missingId;
            }

            id = R.id.iv_offline_tag;
            ImageView ivOfflineTag = ViewBindings.findChildViewById(rootView, id);
            if (ivOfflineTag == null) {
                break missingId;
            }

            id = R.id.iv_ready;
            ImageView ivReady = ViewBindings.findChildViewById(rootView, id);
            if (ivReady == null) {
                break missingId;
            }

            id = R.id.iv_start;
            ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
            if (ivStart == null) {
                break missingId;
            }

            // The three Space lookups follow the same rule as the image views. A layout that drops
            // any of these spacers cannot be bound.
            id = R.id.space_bg_bottom_foreground;
            Space spaceBgBottomForeground = ViewBindings.findChildViewById(rootView, id);
            if (spaceBgBottomForeground == null) {
                break missingId;
            }

            id = R.id.space_offline_tag_top;
            Space spaceOfflineTagTop = ViewBindings.findChildViewById(rootView, id);
            if (spaceOfflineTagTop == null) {
                break missingId;
            }

            id = R.id.space_taptap_top;
            Space spaceTaptapTop = ViewBindings.findChildViewById(rootView, id);
            if (spaceTaptapTop == null) {
                break missingId;
            }

            id = R.id.svga_progress;
            SVGAImageView svgaProgress = ViewBindings.findChildViewById(rootView, id);
            if (svgaProgress == null) {
                break missingId;
            }

            id = R.id.svga_taptap;
            SVGAImageView svgaTaptap = ViewBindings.findChildViewById(rootView, id);
            if (svgaTaptap == null) {
                break missingId;
            }

            // Because the target type is View, these last three lookups fail only when the id is
            // absent, never because of the view's class.
            id = R.id.view_bg_bottom_background;
            View viewBgBottomBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBgBottomBackground == null) {
                break missingId;
            }

            id = R.id.view_bg_bottom_foreground;
            View viewBgBottomForeground = ViewBindings.findChildViewById(rootView, id);
            if (viewBgBottomForeground == null) {
                break missingId;
            }

            id = R.id.view_stamp;
            View viewStamp = ViewBindings.findChildViewById(rootView, id);
            if (viewStamp == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout. clContent is a
            // separate, nested ConstraintLayout.
            return new CommonPackGameDownloadSuccessUiWidgetBinding((ConstraintLayout) rootView,
                    clContent, ivClose, ivGame, ivOfflineTag, ivReady, ivStart,
                    spaceBgBottomForeground, spaceOfflineTagTop, spaceTaptapTop, svgaProgress,
                    svgaTaptap, viewBgBottomBackground, viewBgBottomForeground, viewStamp);
        }
        // getResourceName converts the numeric id left by the failed lookup into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
