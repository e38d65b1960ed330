package com.ralbetec.jalnoren.core.service.baseview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.core.service.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 增加了可见性的回调：可见 = 父Fragment可见（没有父Fragment时为onStart之后）、未隐藏、userVisibleHint为true。
 * 子类覆写onVisibilityChanged接收变化；子Fragment通过addOnVisibilityChangedListener跟随父Fragment的可见性。
 */
@SuppressWarnings("rawtypes")
public abstract class BaseVisibilityFragment extends BaseFragment
        implements View.OnAttachStateChangeListener, OnParentVisibilityChangedListener {

    private boolean visible = false;
    private boolean lifecycleVisible = false;
    private BaseVisibilityFragment parentVisibility;
    private final List<OnParentVisibilityChangedListener> visibilityListeners = new ArrayList<>();

    /**
     * 自身可见性改变时回调
     */
    protected void onVisibilityChanged(boolean visible) {
    }

    public boolean isFragmentVisible() {
        return visible;
    }

    public void addOnVisibilityChangedListener(OnParentVisibilityChangedListener listener) {
        if (listener != null && !visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener);
        }
    }

    public void removeOnVisibilityChangedListener(OnParentVisibilityChangedListener listener) {
        visibilityListeners.remove(listener);
    }

    @Override
    public void onParentVisibilityChanged(boolean visible) {
        updateVisibility(visible);
    }

    private void updateVisibility(boolean newVisible) {
        if (newVisible == visible) {
            return;
        }
        boolean parent = parentVisibility != null ? parentVisibility.isFragmentVisible() : lifecycleVisible;
        boolean now = parent && super.isVisible() && getUserVisibleHint();
        if (now != visible) {
            visible = now;
            onVisibilityChanged(now);
            for (OnParentVisibilityChangedListener listener : new ArrayList<>(visibilityListeners)) {
                listener.onParentVisibilityChanged(now);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof BaseVisibilityFragment) {
            parentVisibility = (BaseVisibilityFragment) parent;
            parentVisibility.addOnVisibilityChangedListener(this);
        }
        updateVisibility(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (parentVisibility != null) {
            parentVisibility.removeOnVisibilityChangedListener(this);
        }
        updateVisibility(false);
        parentVisibility = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleVisible = true;
        updateVisibility(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleVisible = false;
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility(isVisibleToUser);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View v) {
        updateVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View v) {
        updateVisibility(false);
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null) {
            view.removeOnAttachStateChangeListener(this);
        }
        super.onDestroyView();
    }
}
