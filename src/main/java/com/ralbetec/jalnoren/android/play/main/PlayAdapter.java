/*
 * The list adapter for the Play page. It registers item providers for page-engine data beans, a
 * title row type bound through ClickUtils2, and a promote provider whose click listener is set
 * after construction. It observes the activity's lifecycle. On destroy it releases each Releasable
 * given to addListener, then detaches from that lifecycle. The media and bottom guide providers
 * get this adapter as their ReleasableRegistry.
 */
package com.ralbetec.jalnoren.android.play.main;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.play.R$layout;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.base.AbstractPageEngineAdapter;
import com.ralbetec.jalnoren.base.widget.banner.BannerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adapter.EngineAdapter;

import engine.PageEngine;
import engine.PageEngineProvider;

import mediaitem.BottomGuideItemProvider;
import mediaitem.MediaItemProvider;

import pageitem.BackgroundItemProvider;
import pageitem.DividerItemProvider;
import pageitem.ImageTextItemProvider;
import pageitem.SingleImageItemProvider;

import promote.PromoteItemProvider;

import registry.ReleasableRegistry;

import releasable.Releasable;

import ui.ClickUtils2;

public class PlayAdapter extends AbstractPageEngineAdapter<DataBean<MainFieldDataBean>> implements ReleasableRegistry, LifecycleObserver {

    /**
     * Fetched once per adapter and passed to every title binding.
     */
    PageEngine engine = PageEngineProvider.getEngine();
    private PromoteItemProvider promoteHelper;
    private WeakReference<ComponentActivity> activityRef;
    private List<Releasable> listeners = new ArrayList<>();

    public PlayAdapter(ComponentActivity activity, @Nullable List<DataBean<MainFieldDataBean>> data, EngineAdapter engineAdapter) {
        super(data);
        // The activity is kept only if it is alive, and only weakly. If it is not alive, no
        // observer is added, so onDestroy never fires from its lifecycle.
        if (ActivityUtils.isActivityAlive(activity)) {
            activityRef = new WeakReference<>(activity);
            activity.getLifecycle().addObserver(this);
        }
        addProvider(new BackgroundItemProvider());
        addProvider(new DividerItemProvider());
        addProvider(new ImageTextItemProvider());
        addProvider(new SingleImageItemProvider("Play", engineAdapter));
        addProvider(new MediaItemProvider(this, "Play", engineAdapter));
        addProvider(new BottomGuideItemProvider(this));
        //列表标题
        addItemType(16, R$layout.common_page_engine_item_title, (holder, item) -> bindItem(holder, item));

        //推广
        promoteHelper = new PromoteItemProvider();
        // Kept in a field so setOnBannerClickListener can reach it later.
        addProvider(promoteHelper);
    }

    /**
     * Releases listeners in the order they were added.
     */
    private void releaseListeners() {
        for (Releasable listener : listeners) {
            listener.release();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        releaseListeners();
        // The weak reference may already be cleared. In that case there is no lifecycle left to
        // detach from.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().getLifecycle().removeObserver(this);
            activityRef.clear();
            activityRef = null;
        }
    }

    public void setOnBannerClickListener(BannerAdapter.OnBannerClickListener<DataBean<MainFieldDataBean>> listener) {
        // Banner clicks are handled only by the promote provider. This just hands the listener on.
        if (promoteHelper != null) {
            promoteHelper.setOnPromoteClickListener(listener);
        }
    }

    private void bindItem(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        // Title rows (item type 16) are bound by ClickUtils2 with the adapter's context and the
        // shared page engine.
        ClickUtils2.bindTitle(helper, item, mContext, engine);
    }

    @Override
    public void addListener(Releasable listener) {
        listeners.add(listener);
    }
}
