/*
 * Drives the bottom TabLayout: it sets each tab's icon, title and background for the selected or
 * unselected state and runs a one-time guide that plays each tab's SVGA animation in turn. Icons
 * come from a bundled resource on low-RAM devices, otherwise from iconDrawables keyed by
 * buildIconKey, with tabIconLoader as the fallback. A ShowContentEvent either selects the first
 * tab or, when guideReady is set, schedules startTabGuide for the next idle moment. The guide is a
 * TaskChain of TabGuideTask steps whose completion selects the first tab and closes the guide
 * dialog. As a lifecycle observer it stops the guide on pause and releases its resources and
 * registrations on destroy.
 */
package com.ralbetec.jalnoren.android.main.tab;

import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalnoren.overseas.superjojo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.ralbetec.android.bs1.uiwidgets.magiciv.MagicImageView;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.android.main.util.TabAnimManager;
import com.ralbetec.jalnoren.base.event.ShowContentEvent;
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player;
import com.ralbetec.jalnoren.base.utils.DeviceRamUtils;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil;
import com.ralbetec.jalnoren.base.utils.task.ITask;
import com.ralbetec.jalnoren.base.utils.task.ITaskChain;
import com.ralbetec.jalnoren.base.utils.task.OnTasksCompleteCallback;
import com.ralbetec.jalnoren.base.utils.task.TaskChain;
import com.ralbetec.jalnoren.base.widget.guide.Guide;
import com.ralbetec.jalnoren.base.widget.guide.GuideBuilder;
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import icon.TabIconInfo;

import loader.TabIconLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tabutil.TabResourceUtils;

/**
 * Des：底部Tab
 */
public class MainTabManager implements LifecycleEventObserver {
    /**
     * Weak so the manager does not keep the activity alive; each use goes through get() and an
     * alive check.
     */
    private WeakReference<FragmentActivity> activityRef;
    private TabLayout tabLayout;
    private RequestOptions iconOptions;
    private TabIconLoader tabIconLoader;
    /**
     * Keyed by buildIconKey, so action code "Index" selected is looked up as "Index_selected";
     * read by setRemoteIcon.
     */
    private Map<String, TabIconInfo> iconDrawables;
    /**
     * Indexed by tab position: tab i takes its action code from columnConfigs.get(i).
     */
    private List<ColumnConfigBean> columnConfigs;
    private Guide guideDialog;
    private TaskChain guideTaskChain;
    /**
     * Set by the first ShowContentEvent so later events are ignored.
     */
    private boolean eventHandled;
    /**
     * Blocks startTabGuide from building a second chain; cleared when no task was added and on
     * release.
     */
    private boolean guideStarted;
    /**
     * Follows ON_PAUSE and ON_RESUME; startTabGuide will not start the guide while it is true.
     */
    private boolean paused;
    private boolean guideAllowed;
    /**
     * Checked in onEvent to decide between scheduling the guide and selecting the first tab;
     * startTabGuide clears it when a guide starts.
     */
    private boolean guideReady;
    private boolean contentShown;
    private boolean destroyed;
    private Disposable disposable;

    /**
     * 默认选中第一个Tab
     */
    private void selectFirstTab() {
        if (tabLayout != null) {
            // A layout with no tabs returns null here, so there is nothing to select; otherwise
            // the first tab is selected without animation.
            if (tabLayout.getTabAt(0) == null) return;
            selectTab(tabLayout.getTabAt(0), false);
        }
    }

    /**
     * 设置默认的Tab Icon
     *
     * @param tab      当前操作的Tab
     * @param selected 是否是选中状态
     * @param showAnim 是否显示动画
     */
    private void setDefaultIcon(TabLayout.Tab tab, boolean selected, boolean showAnim) {
        if (CollectionUtils.isNotEmpty(columnConfigs)) {
            // Tabs at positions past the config list keep whatever icon they already have.
            if (columnConfigs.size() > tab.getPosition()) {
                tabIconLoader.setIcon(tab, buildIconKey(columnConfigs.get(tab.getPosition()).getColumnActionCode(), selected), selected, showAnim);
            }
        }
    }

    /**
     * activity暂停了
     */
    private void onPause() {
        // The chain is interrupted first, then the guide audio is stopped and the dialog closed,
        // so no guide step carries on while the activity is paused.
        if (guideTaskChain != null) {
            guideTaskChain.interrupt(true);
        }
        // 打断(onPause)当前 Tab引导的音频播放
        GlobalMp3Player.INSTANCE.stop();
        //关闭引导弹窗
        dismissGuide();
    }

    /***
     * 使用远程下载的Icon
     * @param tab Tab
     * @param isSelected 是否是选中状态
     * @param startAnim 是否开始执行动画
     */
    private boolean setRemoteIcon(TabLayout.Tab tab, boolean isSelected, boolean startAnim, boolean playUnselectSvga) {
        int position = tab.getPosition();

        // Returning false makes the caller fall back to the default icon; position must lie in
        // 0..size-1, so 4 configs accept 0 to 3.
        if (activityRef == null
                || !ActivityUtils.isActivityAlive(activityRef.get())
                || CollectionUtils.isEmpty(columnConfigs)
                || position < 0
                || position > columnConfigs.size() - 1) {
            return false;
        }

        View view = tab.getCustomView();
        if (view == null) {
            return false;
        }
        ImageView target = view.findViewById(R.id.main_tab_icon);
        MagicImageView targetSvga = view.findViewById(R.id.main_tab_svga_img);
        ViewGroup mFrameLayout = view.findViewById(R.id.fl_img);
        if (target == null || targetSvga == null || mFrameLayout == null) {
            return false;
        }

        // The frame is resized to the selected or unselected dimension before any icon lookup, so
        // the size changes even when a later check returns false.
        ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams(); // 获取布局
        int dimensionPixelOffset;
        if (isSelected) {
            dimensionPixelOffset = activityRef.get().getResources().getDimensionPixelOffset(R.dimen.common_tab_icon_selected_size);
        } else {
            dimensionPixelOffset = activityRef.get().getResources().getDimensionPixelOffset(R.dimen.common_tab_icon_unselected_size);
        }

        layoutParams.width = dimensionPixelOffset;
        layoutParams.height = dimensionPixelOffset;
        mFrameLayout.setLayoutParams(layoutParams);
        TabIconInfo iconInfo;
        // An empty map means no remote icons are loaded, so the default icon is used.
        if (iconDrawables.size() == 0) {
            return false;
        }

        iconInfo = iconDrawables.get(buildIconKey(columnConfigs.get(position).getColumnActionCode(), isSelected));

        TabIconInfo selectIcon;
        // When deselecting with playUnselectSvga, the SVGA view gets the selected state's drawable
        // while the unselected entry still decides URL, type and visibility.
        if (playUnselectSvga) {
            // 从选中状态切换到未选中状态
            if (isSelected) {
                selectIcon = iconInfo;
            } else {
                selectIcon = iconDrawables.get(buildIconKey(columnConfigs.get(position).getColumnActionCode(), true));
            }
        } else {
            selectIcon = iconInfo;
        }

        // An invalid entry, or one with neither a drawable nor a URL, is rejected so the caller
        // shows the default icon.
        if (iconInfo == null || iconInfo.isInvalid() || (iconInfo.getDrawable() == null && iconInfo.getUrl() == null)) {
            return false;
        }

        // 选中的svga处理
        if (selectIcon != null && selectIcon.getDrawable() != null) {
            targetSvga.setImageDrawable(selectIcon.getDrawable());
        }
        // 处理下载的Glide对应的icon
        if (iconInfo.getUrl() != null) {
            Glide.with(activityRef.get())
                    .load(iconInfo.getUrl())
                    .apply(iconOptions)
                    .into(target);
        }

        if (iconInfo.isSvga()) {// svga 动画
            L.debug("MainTabManager", "setRemoteDrawable svga = " + position + " ,selected: " + isSelected);
            target.setVisibility(View.GONE); // 默认不展示
            // Clearing the callback before starting means a guide task's callback cannot fire for
            // this playback.
            if (startAnim) {
                targetSvga.setVisibility(View.VISIBLE);
                targetSvga.setCallback(null);
                targetSvga.startAnimation();
            } else {
                // Otherwise the view is hidden while it steps to the last frame (frames - 1, so 29
                // for a 30-frame clip) and shown again after.
                targetSvga.setVisibility(View.INVISIBLE);
                targetSvga.stepToFrame(iconInfo.getDrawable().getVideoItem().getFrames() - 1, true);
                targetSvga.setVisibility(View.VISIBLE);
            }
        } else {
            L.debug("MainTabManager", "setRemoteDrawable glide = " + position + " ,selected: " + isSelected);
            targetSvga.setVisibility(View.GONE);
            target.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /***
     * 使用本地Icon
     */
    private void setLocalIcon(String mode, ImageView target, MagicImageView targetSvga, View mImgView) {
        // Only the parent view is checked here; the caller has already checked target and
        // targetSvga for null.
        if (mImgView == null) {
            return;
        }
        target.setVisibility(View.VISIBLE);
        targetSvga.setVisibility(View.GONE);
        // The resource is chosen from the action code, and the bounce animation plays each time a
        // local icon is set.
        target.setImageResource(TabResourceUtils.getIconRes(mode));
        AnimationUtil.INSTANCE.bounceScaleIn(target);
    }

    /*** 引导 **/

    /**
     * 引导弹窗关闭
     */
    private void dismissGuide() {
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    /**
     * 展示引导
     */
    private void showGuide() {
        // The guide dialog is shown on the activity, so nothing happens when it is gone.
        if (activityRef == null || !ActivityUtils.isActivityAlive(activityRef.get())) {
            return;
        }
        final GuideBuilder builder = new GuideBuilder();
        // Fully transparent, not auto-dismissed and not cancelable: the dialog stays until
        // dismissGuide runs from chain completion or onPause.
        guideDialog = builder
                .setTargetView(tabLayout)
                .setAlpha(0)
                .setAutoDismiss(false)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onDismiss() {
                        L.debug("MainTabManager", "MainTabManager->onDismiss>>>");
                    }

                    @Override
                    public void onShown() {
                        L.debug("MainTabManager", "MainTabManager->onShown>>>");
                    }
                })
                .createGuide();
        guideDialog.setCancelable(false);

        guideDialog.show(activityRef.get());
    }

    /**
     * Activity 是否存活
     */
    private boolean isActivityAlive() {
        // Checks the reference, the referent and the activity state, so a collected or finishing
        // activity counts as not alive.
        return activityRef != null && activityRef.get() != null && ActivityUtils.isActivityAlive(activityRef.get());
    }

    /***
     * 选中Tab
     * @param tab Tab
     * @param showAnim 是否执行动画
     */
    public void selectTab(TabLayout.Tab tab, boolean showAnim) {
        // activity为空，直接返回
        if (!isActivityAlive()) {
            return;
        }
        if (tab == null) {
            return;
        }
        L.debug("MainTabManager", "selected pos: " + tab.getPosition() + " ,startAnim: " + showAnim);
        // Used when no config covers this position; the local icon lookup then falls back to
        // "Index".
        String mode = "Index";
        if (CollectionUtils.isNotEmpty(columnConfigs) && tab.getPosition() < columnConfigs.size()) {
            mode = columnConfigs.get(tab.getPosition()).getColumnActionCode();
        }
        View view = tab.getCustomView();
        if (view != null) {
            ImageView target = view.findViewById(R.id.main_tab_icon);
            MagicImageView targetSvga = view.findViewById(R.id.main_tab_svga_img);
            ViewGroup parentView = view.findViewById(R.id.fl_img);
            if (ActivityUtils.isActivityAlive(activityRef.get())) {
                if (target != null && targetSvga != null) {
                    // Low-RAM devices use the bundled icon and skip remote SVGA and Glide loading.
                    if (DeviceRamUtils.INSTANCE.isLowRam()) {
                        setLocalIcon(mode, target, targetSvga, parentView);
                    } else {
                        // Tries the remote selected icon; if it returns false, the loader's
                        // default selected icon is set instead.
                        if (!setRemoteIcon(tab, true, showAnim, false)) {
                            L.debug("MainTabManager", "default icon");
                            setDefaultIcon(tab, true, showAnim);
                        }
                    }
                }
            }

            // These state changes run whether or not an icon was set, and assume the custom view
            // contains these ids.
            view.findViewById(R.id.main_tab_item).setSelected(true);
            view.findViewById(R.id.main_tab_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.view_tab_title_bg).setVisibility(View.VISIBLE);

            //开启Title动画
            TabAnimManager.playTabAnimation(view.findViewById(R.id.fl_tab_title));
        }
    }

    /***
     * Tab取消选中
     * @param tab Tab
     * @param isSelected 将要被取消的是否是选中状态,背景垫图的状态切换
     * @param showAnim 是否显示动画
     */
    public void unselectTab(TabLayout.Tab tab, boolean isSelected, boolean showAnim) {
        if (!isActivityAlive()) {
            return;
        }

        if (tab == null) {
            return;
        }
        View view = tab.getCustomView();
        if (view != null) {
            ImageView target = view.findViewById(R.id.main_tab_icon);
            MagicImageView targetSvga = view.findViewById(R.id.main_tab_svga_img);

            // Whether the TabLayout still reports this tab as selected at the time of the call.
            boolean activeSelect = tab.isSelected();

            if (ActivityUtils.isActivityAlive(activityRef.get())) {
                if (target != null && targetSvga != null) {
                    // The icon animates only if the caller passed isSelected and the tab is still
                    // selected; isSelected true with the tab no longer selected gives false, so no
                    // animation plays.
                    boolean actShowAnim = activeSelect && isSelected;
                    L.debug("MainTabManager", "unselect pos: " + tab.getPosition() + " ,playAnim: " + actShowAnim);

                    // showAnim is passed as playUnselectSvga, so the SVGA view takes the selected
                    // state's drawable while the unselected icon is applied.
                    if (!setRemoteIcon(tab, false, actShowAnim, showAnim)) {
                        L.debug("MainTabManager", "default icon");
                        setDefaultIcon(tab, false, actShowAnim);
                    }
                }
            }

            view.findViewById(R.id.main_tab_item).setSelected(false);
            view.findViewById(R.id.main_tab_title).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.view_tab_title_bg).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Description: 开始执行引导流程
     */
    public void startTabGuide() {
        // Stops a second guide from starting while one has already been set up.
        if (tabLayout == null
                || guideStarted) {
            return;
        }
        boolean visible = UIUtils.isViewVisible(tabLayout);

        L.debug("MainTabManager", "MainTabManager->是否可以引导判断>>>" + "view 可见: " + visible
                + ",页面pause：" + paused);

        // All four conditions must hold; otherwise the first tab is simply selected with no guide.
        if (!paused && guideAllowed && visible && !destroyed) {
            guideStarted = true;
            guideReady = false;
            contentShown = false;
            guideTaskChain = new TaskChain();
            int count = 0;
            // Only tabs whose custom view holds an SVGA view get a task, in tab order; i is kept
            // for logging.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && tab.getCustomView() != null) {
                    SVGAImageView targetSvga = tab.getCustomView().findViewById(R.id.main_tab_svga_img);
                    if (targetSvga != null) {
                        L.debug("MainTabManager", "TabGuideTask addTask pos = " + i);
                        guideTaskChain.addTask(new TabGuideTask(this, tab, i));
                        count++;
                    }
                }
            }
            // When every task has advanced the chain, the first tab is selected with animation and
            // the dialog closed.
            guideTaskChain.setOnCompleteCallback(new OnTasksCompleteCallback() {
                @Override
                public void onCompleted() {
                    L.debug("MainTabManager", "TabGuideTask onCompleted = ");
                    //选中第一个Tab
                    selectTab(tabLayout.getTabAt(0), true);
                    //关闭引导弹窗
                    dismissGuide();
                }
            });
            // With no tasks the chain is never started, so the completion callback above never
            // runs. The first tab is selected here and guideStarted is cleared.
            if (count <= 0) {
                guideStarted = false;
                selectFirstTab();
                return;
            }
            //播放口令
            GlobalMp3Player.INSTANCE.playAsset("voice/common_tab_guide.mp3", null, false);
            //引导任务开始
            guideTaskChain.start();
            //展示引导弹窗
            showGuide();
            L.debug("MainTabManager", "taskChain start");
        } else {
            //选中第一个Tab
            selectFirstTab();
        }
    }

    /**
     * Description: 显示主内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowContentEvent event) {
        if (eventHandled) {
            return;
        }
        //只处理一次
        eventHandled = true;
        // Recorded before the guideReady check; startTabGuide clears it again when it starts a
        // guide.
        contentShown = true;

        L.debug("MainTabManager", "ShowContentEvent guideReady = " + guideReady);

        if (guideReady) {
            //延迟执行引导
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                // Returning false removes the handler after one call, so the guide starts once,
                // when the main queue next goes idle.
                @Override
                public boolean queueIdle() {
                    startTabGuide();
                    return false;
                }
            });
        } else {
            //默认选中第一个Tab
            selectFirstTab();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // ON_DESTROY releases everything; ON_PAUSE runs onPause before setting paused, and
        // ON_RESUME clears it.
        if (Lifecycle.Event.ON_DESTROY == event) {
            release();
        } else if (Lifecycle.Event.ON_RESUME == event) {
            paused = false;
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            onPause();
            paused = true;
        }
    }

    /**
     * Description: 释放资源
     *
     */
    private void release() {
        // The loader is released and dropped so its resources are freed with the activity.
        if (tabIconLoader != null) {
            tabIconLoader.release();
            tabIconLoader = null;
        }

        // Disposed only if still active, then cleared.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        destroyed = false;
        guideReady = false;
        guideStarted = false;
        // Removing the observer and unregistering from EventBus stops further lifecycle and
        // ShowContentEvent calls to this instance.
        removeLifecycleObserver();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Description: 移除生命周期
     *
     */
    private void removeLifecycleObserver() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().getLifecycle().removeObserver(this);
        }
    }

    /**
     * Builds the key shared by iconDrawables and the icon loader: ("Index", true) gives
     * "Index_selected" and ("Index", false) gives "Index_unSelected".
     */
    public static String buildIconKey(String actionCode, boolean isSelected) {
        return String.format("%s_%s", actionCode, isSelected ? "selected" : "unSelected");
    }

    /**
     * One guide step: it plays one tab's SVGA and advances the chain from the animation callback;
     * the tab and manager are held weakly so a pending step keeps neither alive.
     */
    private static class TabGuideTask implements ITask {
        private WeakReference<TabLayout.Tab> tabRef;
        private WeakReference<MainTabManager> managerRef;
        private int index;

        public TabGuideTask(MainTabManager manager, TabLayout.Tab tab, int i) {
            this.tabRef = new WeakReference<>(tab);
            this.managerRef = new WeakReference<>(manager);
            this.index = i;
        }

        @Override
        public void execute(final ITaskChain taskChain, Object... objects) {
            // With the tab or its custom view gone, nothing is started for this step.
            if (tabRef == null || tabRef.get() == null || tabRef.get().getCustomView() == null) {
                return;
            }
            MagicImageView targetSvga = tabRef.get().getCustomView().findViewById(R.id.main_tab_svga_img);
            ImageView target = tabRef.get().getCustomView().findViewById(R.id.main_tab_icon);
            TextView titleTv = tabRef.get().getCustomView().findViewById(R.id.main_tab_title);

            // onFinished and onPause both clear the callback and advance the chain; onFinished
            // first resets the tab to its unselected look, and it clears the callback before that,
            // so an animation started by unselectTab cannot call back into this step.
            targetSvga.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    if (taskChain != null && tabRef != null) {
                        targetSvga.setCallback(null);
                        if (managerRef != null && managerRef.get() != null) {
                            // isSelected false makes unselectTab set the unselected icon without
                            // animation.
                            managerRef.get().unselectTab(tabRef.get(), false, false);
                        }
                        taskChain.next();
                    }
                    L.debug("MainTabManager", "TabGuideTask onFinished, i= " + index + ",tv: " + titleTv.getText());
                }

                @Override
                public void onPause() {
                    if (taskChain != null) {
                        // A paused animation still advances the chain, so the guide moves on to
                        // the next tab.
                        taskChain.next();
                        targetSvga.setCallback(null);
                    }
                    L.debug("MainTabManager", "TabGuideTask onPause, i= " + index + ",tv: " + titleTv.getText());
                }

                @Override
                public void onStep(int i, double v) {
                    L.debug("MainTabManager", "onStep i: " + i + ",v= " + v + ", i= " + index + ",tv: " + titleTv.getText());
                }

                @Override
                public void onRepeat() {

                }
            });

            // The static icon is hidden and the SVGA view shown before playback, so only the
            // animation is visible during this step.
            target.setVisibility(View.INVISIBLE);
            targetSvga.setVisibility(View.VISIBLE);
            targetSvga.startAnimation();
            L.debug("MainTabManager", "TabGuideTask startAnimation " + tabRef.get() + ", i= " + index + ",tv: " + titleTv.getText());
        }
    }
}
