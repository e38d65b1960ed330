/*
 * Wraps the memory-dialog layout, whose root is a RelativeLayout, and exposes its content
 * container, centre spacer, confirm text and title as typed fields. Either inflate overload
 * inflates the layout and passes the root to bind. bind resolves the four children in a fixed
 * order and constructs the binding only when all four exist. A single missing child stops the
 * search and raises a NullPointerException carrying that child's resource name.
 */
package com.ralbetec.jalnoren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

public final class CommonMemoryDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final Space spaceCenter;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final FixHeightTextView tvTitle;

    /**
     * Only bind calls this constructor, after checking every argument for null. The fields are
     * final, so the references stay fixed for the life of the binding.
     */
    private CommonMemoryDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llContent, @NonNull Space spaceCenter,
            @NonNull TextView tvConfirm, @NonNull FixHeightTextView tvTitle) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.spaceCenter = spaceCenter;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonMemoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonMemoryDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, with the parent used only for layout params, so the
        // inflated root is what gets returned and bound. With attachToParent true, parent must not
        // be null, because addView is called on it.
        View root = inflater.inflate(R.layout.common_memory_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonMemoryDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order ll_content, space_center, tv_confirm, tv_title. If ll_content
        // and space_center exist but tv_confirm does not, id is left as tv_confirm and tv_title is
        // never searched.
        missingId: {
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.space_center;
            Space spaceCenter = ViewBindings.findChildViewById(rootView, id);
            if (spaceCenter == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            FixHeightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
            return new CommonMemoryDialogBinding((RelativeLayout) rootView, llContent, spaceCenter,
                    tvConfirm, tvTitle);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
