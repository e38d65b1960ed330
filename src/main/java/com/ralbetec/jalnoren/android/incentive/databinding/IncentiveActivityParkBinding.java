/*
 * Binds the incentive_activity_park layout, a ConstraintLayout root with eighteen required child
 * views: framework views, an SVGA animation view and several custom park widgets such as a
 * draggable frame, a horizontal scroller, a recycler view and a welcome board. inflate builds the
 * view tree and passes it to bind, which resolves every child by ID before constructing the
 * binding. A missing child aborts binding with a NullPointerException naming the first absent ID,
 * so every field of a returned binding is non-null.
 */
package com.ralbetec.jalnoren.android.incentive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.android.incentive.R;
import com.ralbetec.jalnoren.android.incentive.park.widget.DraggableFrameLayout;
import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveDragGuideView;
import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveParkHorizontalScrollView;
import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveParkRecyclerview;
import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveParkWelcomeBoardView;

@SuppressWarnings("all" )
public final class IncentiveActivityParkBinding implements ViewBinding {
    /**
     * Root of the inflated tree; kept private and exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final IncentiveDragGuideView dragGuide;
    @NonNull
    public final FrameLayout flPropertyRoot;
    @NonNull
    public final IncentiveParkHorizontalScrollView hsv;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final SVGAImageView ivDeleteActive;
    @NonNull
    public final ImageView ivHandbook;
    @NonNull
    public final ImageView ivPropertySwitcher;
    @NonNull
    public final FrameLayout loadSirParent;
    @NonNull
    public final DraggableFrameLayout propertyRoot;
    @NonNull
    public final FrameLayout propertyRootTemp;
    @NonNull
    public final FrameLayout propertyTool;
    @NonNull
    public final IncentiveParkRecyclerview rv;
    /**
     * A Space draws nothing, yet it is bound like any other child and must exist in the layout for
     * bind to succeed.
     */
    @NonNull
    public final Space spaceDeleteButtonLocation;
    @NonNull
    public final FrameLayout topTool;
    @NonNull
    public final View viewParkBgTop;
    @NonNull
    public final IncentiveParkWelcomeBoardView welcomeBoard;

    /**
     * Private; bind is the only caller and passes the looked-up views in declaration order, so
     * adding a child view needs a field, a parameter, an assignment, a lookup and a constructor
     * argument in matching positions.
     */
    private IncentiveActivityParkBinding(@NonNull ConstraintLayout rootView,
            @NonNull IncentiveDragGuideView dragGuide, @NonNull FrameLayout flPropertyRoot,
            @NonNull IncentiveParkHorizontalScrollView hsv, @NonNull ImageView ivBack,
            @NonNull ImageView ivClear, @NonNull ImageView ivDelete,
            @NonNull SVGAImageView ivDeleteActive, @NonNull ImageView ivHandbook,
            @NonNull ImageView ivPropertySwitcher, @NonNull FrameLayout loadSirParent,
            @NonNull DraggableFrameLayout propertyRoot, @NonNull FrameLayout propertyRootTemp,
            @NonNull FrameLayout propertyTool, @NonNull IncentiveParkRecyclerview rv,
            @NonNull Space spaceDeleteButtonLocation, @NonNull FrameLayout topTool,
            @NonNull View viewParkBgTop, @NonNull IncentiveParkWelcomeBoardView welcomeBoard) {
        this.rootView = rootView;
        this.dragGuide = dragGuide;
        this.flPropertyRoot = flPropertyRoot;
        this.hsv = hsv;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.ivDelete = ivDelete;
        this.ivDeleteActive = ivDeleteActive;
        this.ivHandbook = ivHandbook;
        this.ivPropertySwitcher = ivPropertySwitcher;
        this.loadSirParent = loadSirParent;
        this.propertyRoot = propertyRoot;
        this.propertyRootTemp = propertyRootTemp;
        this.propertyTool = propertyTool;
        this.rv = rv;
        this.spaceDeleteButtonLocation = spaceDeleteButtonLocation;
        this.topTool = topTool;
        this.viewParkBgTop = viewParkBgTop;
        this.welcomeBoard = welcomeBoard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IncentiveActivityParkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncentiveActivityParkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only contributes layout parameters; attachment then
        // happens explicitly, and a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.incentive_activity_park, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves all eighteen children in field order. id is overwritten just before each lookup, so
     * a failed lookup leaves the labelled block with id holding exactly the missing view's ID;
     * later IDs are never checked once an earlier one fails.
     */
    @NonNull
    public static IncentiveActivityParkBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labelled block gives every failure a single error path: each null check breaks to
        // the code after the block, and success returns from inside it.
        missingId: {
            id = R.id.drag_guide;
            IncentiveDragGuideView dragGuide = ViewBindings.findChildViewById(rootView, id);
            if (dragGuide == null) {
                break missingId;
            }

            id = R.id.fl_property_root;
            FrameLayout flPropertyRoot = ViewBindings.findChildViewById(rootView, id);
            if (flPropertyRoot == null) {
                break missingId;
            }

            id = R.id.hsv;
            IncentiveParkHorizontalScrollView hsv = ViewBindings.findChildViewById(rootView, id);
            if (hsv == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_delete_active;
            // findChildViewById returns an unchecked generic type, so a view of another class
            // under iv_delete_active fails with ClassCastException here rather than reaching the
            // missing-ID error.
            SVGAImageView ivDeleteActive = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteActive == null) {
                break missingId;
            }

            id = R.id.iv_handbook;
            ImageView ivHandbook = ViewBindings.findChildViewById(rootView, id);
            if (ivHandbook == null) {
                break missingId;
            }

            id = R.id.iv_property_switcher;
            ImageView ivPropertySwitcher = ViewBindings.findChildViewById(rootView, id);
            if (ivPropertySwitcher == null) {
                break missingId;
            }

            id = R.id.load_sir_parent;
            FrameLayout loadSirParent = ViewBindings.findChildViewById(rootView, id);
            if (loadSirParent == null) {
                break missingId;
            }

            id = R.id.property_root;
            DraggableFrameLayout propertyRoot = ViewBindings.findChildViewById(rootView, id);
            if (propertyRoot == null) {
                break missingId;
            }

            id = R.id.property_root_temp;
            FrameLayout propertyRootTemp = ViewBindings.findChildViewById(rootView, id);
            if (propertyRootTemp == null) {
                break missingId;
            }

            id = R.id.property_tool;
            FrameLayout propertyTool = ViewBindings.findChildViewById(rootView, id);
            if (propertyTool == null) {
                break missingId;
            }

            id = R.id.rv;
            // The lookup is scoped to this rootView, so sharing the rv ID name with the handbook
            // layout causes no clash.
            IncentiveParkRecyclerview rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.space_delete_button_location;
            Space spaceDeleteButtonLocation = ViewBindings.findChildViewById(rootView, id);
            if (spaceDeleteButtonLocation == null) {
                break missingId;
            }

            id = R.id.top_tool;
            FrameLayout topTool = ViewBindings.findChildViewById(rootView, id);
            if (topTool == null) {
                break missingId;
            }

            id = R.id.view_park_bg_top;
            View viewParkBgTop = ViewBindings.findChildViewById(rootView, id);
            if (viewParkBgTop == null) {
                break missingId;
            }

            id = R.id.welcome_board;
            IncentiveParkWelcomeBoardView welcomeBoard = ViewBindings.findChildViewById(rootView, id);
            if (welcomeBoard == null) {
                break missingId;
            }

            // The root cast is unchecked; a layout whose root is not a ConstraintLayout throws
            // ClassCastException even after every child was found.
            return new IncentiveActivityParkBinding((ConstraintLayout) rootView, dragGuide,
                    flPropertyRoot, hsv, ivBack, ivClear, ivDelete, ivDeleteActive, ivHandbook,
                    ivPropertySwitcher, loadSirParent, propertyRoot, propertyRootTemp, propertyTool,
                    rv, spaceDeleteButtonLocation, topTool, viewParkBgTop, welcomeBoard);
        }
        // Runs only after a break; if top_tool is absent, for example, id still holds
        // R.id.top_tool and the message ends with its resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
