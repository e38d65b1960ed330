/*
 * Wraps the package-game download-progress widget layout and exposes six child views as typed
 * fields. These are a spacer, an SVGA start icon, wait and star images, a PackageGameProgressBar
 * and its background View. inflate inflates the layout and hands its ConstraintLayout root to
 * bind. bind resolves the children in a fixed order and constructs the binding only when every one
 * is present. Otherwise it throws a NullPointerException naming the first missing id.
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
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameProgressBar;

public final class CommonPackageGameDownloadProgressWidgetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space bgBottom;

    /**
     * Typed as SVGAImageView even though the id reads like an icon. The view under iv_icon_start
     * must be of that class for bind to succeed.
     */
    @NonNull
    public final SVGAImageView ivIconStart;

    @NonNull
    public final ImageView ivIconWait;

    @NonNull
    public final ImageView ivStar;

    /**
     * The view under id pb must be a PackageGameProgressBar. A differently typed view there causes
     * a ClassCastException during bind.
     */
    @NonNull
    public final PackageGameProgressBar pb;

    @NonNull
    public final View pbBg;

    /**
     * Reached only from bind, after all six lookups have returned non-null. The argument order
     * matches the lookup order.
     */
    private CommonPackageGameDownloadProgressWidgetBinding(@NonNull ConstraintLayout rootView,
            @NonNull Space bgBottom, @NonNull SVGAImageView ivIconStart,
            @NonNull ImageView ivIconWait, @NonNull ImageView ivStar,
            @NonNull PackageGameProgressBar pb, @NonNull View pbBg) {
        this.rootView = rootView;
        this.bgBottom = bgBottom;
        this.ivIconStart = ivIconStart;
        this.ivIconWait = ivIconWait;
        this.ivStar = ivStar;
        this.pb = pb;
        this.pbBg = pbBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonPackageGameDownloadProgressWidgetBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonPackageGameDownloadProgressWidgetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root with parent-based
        // layout params. Attaching happens below only when requested, and a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.common_package_game_download_progress_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonPackageGameDownloadProgressWidgetBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go bg_bottom, iv_icon_start, iv_icon_wait, iv_star, pb, pb_bg. If iv_star is
        // missing, id stays at iv_star when the block is left, so the message names it. pb and
        // pb_bg are skipped.
        missingId: {
            id = R.id.bg_bottom;
            Space bgBottom = ViewBindings.findChildViewById(rootView, id);
            if (bgBottom == null) {
                break missingId;
            }

            id = R.id.iv_icon_start;
            SVGAImageView ivIconStart = ViewBindings.findChildViewById(rootView, id);
            if (ivIconStart == null) {
                break missingId;
            }

            id = R.id.iv_icon_wait;
            ImageView ivIconWait = ViewBindings.findChildViewById(rootView, id);
            if (ivIconWait == null) {
                break missingId;
            }

            id = R.id.iv_star;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.pb;
            PackageGameProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }

            id = R.id.pb_bg;
            // pb_bg is typed as plain View, so any view with this id passes. Only its absence
            // fails the lookup.
            View pbBg = ViewBindings.findChildViewById(rootView, id);
            if (pbBg == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new CommonPackageGameDownloadProgressWidgetBinding((ConstraintLayout) rootView,
                    bgBottom, ivIconStart, ivIconWait, ivStar, pb, pbBg);
        }
        // Resolves the failed id to its full resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
