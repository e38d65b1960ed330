/*
 * Picks and runs at most one table-screen controller through a lazily created singleton.
 * createController tries an AB controller built from a single config first. Failing that, it walks
 * a list of configs and keeps the first type 1 or type 4 entry whose controller reports it can
 * show. showTableScreen caches that controller, attaches the listener and preloads its background
 * image with Glide. Only once the image is ready does it register a TableScreenUtils callback, and
 * that callback later notifies the listener and opens the dialog in the current FragmentActivity.
 * reset() drops the cached controller so the next call chooses again.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.abtestdialog.ABTestScreenDiaController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.base.ITableScreenController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.normal.NormalTableScreenController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.targrtview.TargetTableScreenController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.ITableScreenDialogShowLimit;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TableScreenManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile TableScreenManager instance;

    /**
     * Cached between calls and replaced only after reset(); prepareController never overwrites a
     * non-null value.
     */
    private ITableScreenController controller;


    public interface TableScreenListener {
        void onShowTableScreen(TableScreenConfigBean config);

        void onButtonsLoaded(int pageID, List<TableScreenConfigBean.ButtonListBean> buttonList, TableScreenConfigBean config);

        void onDismiss();

        boolean onButtonClick(int pageID, TableScreenConfigBean.ButtonListBean button, TableScreenConfigBean ruleBean);
    }

    private ITableScreenController createController() {
        TableScreenConfigBean bean = GlobalConfigDataProvider.getInstance().getTableScreenConfig(); //获取ab插屏配置
        //ab
        ITableScreenController abController = new ABTestScreenDiaController(bean);
        if (abController.canShow()) {
            return abController;
        }
        //普通
        if (GlobalConfigDataProvider.getInstance().getTableScreenConfigs() == null) {
            return null;
        }
        // Copies the provider's list into a snapshot, so the loop below does not see later changes
        // to that list.
        CopyOnWriteArrayList<TableScreenConfigBean> beans = new CopyOnWriteArrayList<>(GlobalConfigDataProvider.getInstance().getTableScreenConfigs());
        if (beans.size() < 1) {
            return null;
        }
        for (TableScreenConfigBean config : beans) {
            if (config == null) {
                continue;
            }
            ITableScreenController controller = null;
            // Only types 1 and 4 get a controller; entries of any other type leave it null and are
            // skipped. With configs [type 2, type 4 that can show], the type 4 target controller
            // is returned.
            if (config.getTableScreenType() == 1) {
                controller = new NormalTableScreenController(config);
            } else if (config.getTableScreenType() == 4) { //target
                controller = new TargetTableScreenController(config);
            }
            if (controller != null && controller.canShow()) {
                return controller;
            }
        }
        return null;
    }

    private int screenMode = 1;

    public static TableScreenManager getInstance() {
        if (instance == null) {
            synchronized (TableScreenManager.class) {
                if (instance == null) {
                    instance = new TableScreenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no controller is cached.
     */
    private void showController(FragmentManager fragmentManager, ITableScreenDialogShowLimit limit) {
        if (controller != null) {
            controller.show2(fragmentManager, limit);
        }
    }

    /**
     * Only an AB controller has a timer to cancel; other controller types are left untouched.
     */
    public void dismissDialog() {
        if (controller != null && controller instanceof ABTestScreenDiaController) {
            ((ABTestScreenDiaController) controller).cancelTimer();
        }
    }

    /**
     * Returns true whenever a showable controller can be built now, even if a different cached
     * controller is kept. For example, with X cached and Y created, the field stays X and the
     * result is true.
     */
    public boolean prepareController() {
        ITableScreenController created = createController();
        if (created != null) {
            if (controller == null) {
                controller = created;
            }
            return true;
        }
        return false;
    }

    /**
     * 重置
     */
    public void reset() {
        // Cancels the AB timer before clearing the field; in the reverse order, dismissDialog
        // could no longer reach the controller.
        dismissDialog();
        controller = null;
    }


    public void showTableScreen(Context context, ITableScreenDialogShowLimit limit, TableScreenListener listener) {
        //根据当前 controller 加载资源不同
        if (controller == null ? prepareController() : controller.canShow()) {
            if (controller != null) {
                controller.setListener(listener);
            } else {
                return;
            }
            String tableBgPic = controller.getConfigBean().getTableBgPic();
            // The image is preloaded into Glide's cache, not displayed. If it fails to load, no
            // callback is registered and the screen is never shown.
            Glide.with(context).load(tableBgPic).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The callback is registered only after the background is cached, so the
                    // dialog should not open with its image still missing; when onShow fires is up
                    // to TableScreenUtils.
                    TableScreenUtils.getInstance().setCallBack(new TableScreenUtils.ICallBack() {
                        @Override
                        public void onShow() {
                            boolean canShow = true;
                            if (limit != null) {
                                // The show proceeds when shouldLimit() returns true. With no limit
                                // object it always proceeds.
                                canShow = limit.shouldLimit();
                            }
                            L.d("TableScreenListener", "isRealVideoRecommendShow = " + canShow);
                            if (canShow) {
                                // The controller is read again at callback time, so after a
                                // reset() the listener is not notified and nothing is shown.
                                if (listener != null && controller != null && controller.getConfigBean() != null) {
                                    listener.onShowTableScreen(controller.getConfigBean());
                                }
                                // A support FragmentManager is needed to show the dialog. If the
                                // current activity is not a FragmentActivity, the listener has
                                // been told but no dialog appears.
                                if (BaseApplication.currentActivity() != null && BaseApplication.currentActivity() instanceof FragmentActivity) {
                                    FragmentActivity act = (FragmentActivity) BaseApplication.currentActivity();
                                    showController(act.getSupportFragmentManager(), limit);
                                }
                            }
                        }
                    });

                    // Returning false leaves Glide's normal handling of the loaded resource in
                    // place.
                    return false;
                }

            }).preload();
        }
    }
}
