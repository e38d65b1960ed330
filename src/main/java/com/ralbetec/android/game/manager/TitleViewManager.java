/*
 * Builds a game page's title bar inside a container that the caller supplies. It inflates a pad or
 * phone layout and wires the back, close, menu and fast-download buttons to a
 * LayoutManager.IOnClickListener. Each tap is reported through BBGame.eventPortOperate, with a
 * page label taken from the current GameShowState. The menu button shows a CapMenuDialog through
 * the FragmentManager given to setFragmentManager, which must be set before the menu can open. The
 * dialog's item taps come back as integer codes to getMenuClickListener's handler, which forwards
 * them to the click listener. setGameBean re-inflates the whole bar, so views fetched before a
 * game switch go stale.
 */
package com.ralbetec.android.game.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.bean.UiOptions;
import com.ralbetec.android.game.mode.GameShowState;
import com.ralbetec.android.game.offline.OfflineModeHelper;
import com.ralbetec.android.game.views.CapMenuDialog;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;

import com.ralbetec.android.base.util.L;

public class TitleViewManager {
    /**
     * Possible values of mTitleViewType; in the shown code only TYPE_TITLE_ENLIGHTENMENT changes
     * anything, by swapping the back icon in initView.
     */
    public static final int TYPE_TITLE_COMMON = 0;
    public static final int TYPE_TITLE_ENLIGHTENMENT = 1;
    private static final String TAG = "自研--TitleViewManager";
    private Activity mActivity;
    private FragmentManager fragmentManager;
    private ViewGroup mTitleContainer;
    private View mTitleRootView;
    private LinearLayout mCapContainer;
    private ImageButton mBtnMenu;
    private ImageButton mBtnBack;
    private ImageButton mBtnFastDownload;
    private CapMenuDialog menuDialog;
    /**
     * May be null; every handler checks it, and while it is null the back taps report no event and
     * the other taps only log.
     */
    private LayoutManager.IOnClickListener clickListener;
    private GameShowState status;
    private SimpleGameBean gameBean;
    private ImageView mIvSplit;
    private ImageView mIvSplit1;
    private ImageView mIvBack;
    /**
     * Cached by initView; once it is non-null, getMenuClickListener returns it instead of building
     * a new one, so one handler serves every re-inflation until destroy clears it.
     */
    private CapMenuDialog.CapMenuClickListener capMenuClickListener;
    /**
     * 标题栏类型 {@link TitleViewManager#TYPE_TITLE_COMMON , #TYPE_TITLE_ENLIGHTENMENT }
     */
    private int mTitleViewType;

    /**
     * Refreshed from BBGame each time the menu opens and handed to the dialog; case 6 reads it to
     * pick its event text, so it holds the state from when the menu opened, not the state after
     * the toggle.
     */
    private boolean isCollected;

    /**
     * The bar is inflated at once; mTitleViewType is still its default 0 (TYPE_TITLE_COMMON), so
     * the common back icon is shown until setGameBean runs.
     */
    public TitleViewManager(Activity activity, ViewGroup viewGroup) {
        mActivity = activity;
        mTitleContainer = viewGroup;
        initView(mTitleContainer);
    }

    /**
     * The handler reads gameBean, menuDialog and clickListener when a tap arrives, not when it is
     * built, so it follows later changes to them. Codes 1, 2, 4, 5, 6, 7 and 8 each report an
     * event, dismiss the dialog and call one listener method. Only code 3 resumes the banner ad. A
     * code outside 1 to 8 does nothing.
     */
    private CapMenuDialog.CapMenuClickListener getMenuClickListener() {
        return capMenuClickListener == null ? new CapMenuDialog.CapMenuClickListener() {
            @Override
            public void onClick(int caseValue , boolean isMask) {
                switch (caseValue) {
                    case 3:
                        // The close event is reported only for a mask tap, but the ad is resumed
                        // in either case.
                        if (isMask) {//点击遮罩或其他
                            BBGame.getInstance().eventPortOperate(gameBean, getPage(), "菜单功能弹窗-关闭或遮罩");
                        }
                        resumeAd();
                        break;
                    case 6:
                        if (isCollected) {
                            BBGame.getInstance().eventPortOperate(gameBean, getPage(), "菜单功能弹窗-点击取消收藏");
                        } else{
                            BBGame.getInstance().eventPortOperate(gameBean, getPage(), "菜单功能弹窗-点击收藏");
                        }
                        if (menuDialog!=null){
                            menuDialog.dismiss();
                        }
                        if (clickListener != null) {
                            clickListener.onCollectClick();
                        } else {
                            L.d(TAG, "layoutmanager 点击监听为空");
                        }
                        break;
                    case 7:
                        BBGame.getInstance().eventPortOperate(gameBean, getPage(), "菜单功能弹窗-点击禁玩");
                        if (menuDialog!=null){
                            menuDialog.dismiss();
                        }
                        if (clickListener != null) {
                            clickListener.onForbiddenClick();
                        } else {
                            L.d(TAG, "layoutmanager 点击监听为空");
                        }
                        break;
                    case 5:
                        BBGame.getInstance().eventPortOperate(gameBean, getPage(), "菜单功能弹窗-下载");
                        if (menuDialog!=null){
                            menuDialog.dismiss();
                        }
                        if (clickListener != null) {
                            clickListener.onDownload();
                        } else {
                            L.d(TAG, "layoutmanager 点击监听为空");
                        }
                        break;
                    case 4:
                        BBGame.getInstance().eventPortOperate(gameBean, getPage(), "菜单功能弹窗-防沉迷设置");
                        if (menuDialog!=null){
                            menuDialog.dismiss();
                        }
                        if (clickListener != null) {
                            clickListener.onAntiAddiction();
                        } else {
                            L.d(TAG, "layoutmanager 点击监听为空");
                        }
                        break;
                    case 8:
                        BBGame.getInstance().eventPortOperate(gameBean, getPage(), "菜单功能弹窗-清除数据");
                        if (menuDialog!=null){
                            menuDialog.dismiss();
                        }
                        if (clickListener != null) {
                            clickListener.onDeleteGame(true);//清理小程序数据
                        } else {
                            L.d(TAG, "layoutmanager 点击监听为空");
                        }
                        break;
                    case 2:
                        BBGame.getInstance().eventPortOperate(gameBean, getPage(), "菜单功能弹窗-重启小程序");
                        if (menuDialog!=null){
                            menuDialog.dismiss();
                        }
                        if (clickListener != null) {
                            clickListener.onRestart();
                        } else {
                            L.d(TAG, "layoutmanager 点击监听为空");
                        }
                        break;
                    case 1:
                        BBGame.getInstance().eventPortOperate(gameBean, getPage(), "菜单功能弹窗-意见反馈");
                        if (menuDialog!=null){
                            menuDialog.dismiss();
                        }
                        if (clickListener != null) {
                            clickListener.onFeedBack(true);
                        } else {
                            L.d(TAG, "layoutmanager 点击监听为空");
                        }
                        break;

                }
            }
        } : capMenuClickListener;

    }

    public void setClickListener(LayoutManager.IOnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Does nothing when the current layout has no iv_back, or when the view is already in the
     * requested state; the next initView makes it visible again.
     */
    public void hideBackIv() {
        if (mIvBack != null && mIvBack.getVisibility() != View.GONE) {
            mIvBack.setVisibility(View.GONE);
        }
    }

    public void showBackIv() {
        if (mIvBack != null && mIvBack.getVisibility() != View.VISIBLE) {
            mIvBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pads get the HD layout and phones the mobile one; both are searched for the same ids in
     * initView.
     */
    private int getTitleViewLayout() {
        if (PhoneOrPadCheckUtils.isPad())
            return R.layout.layout_title_hd;
        else return R.layout.layout_title_m;
    }

    /**
     * Can run more than once, from the constructor and from setGameBean. mIvBack is optional, but
     * mBtnBack, mBtnMenu, mBtnFastDownload and mIvSplit1 are dereferenced without checks, so both
     * layouts must contain them.
     */
    private void initView(ViewGroup viewGroup) {
        // Clearing the container first keeps repeated calls from stacking a second title bar under
        // the first.
        resetView(viewGroup);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // With attachToRoot set to true, inflate returns the container itself, so the lookups
        // below search everything inside it.
        View root = inflater.inflate(getTitleViewLayout(), viewGroup, true);
        mTitleRootView = root.findViewById(R.id.title_container);
        mCapContainer = root.findViewById(R.id.btn_cap);
        mBtnMenu = root.findViewById(R.id.btn_menu);
        mBtnBack = root.findViewById(R.id.btn_back);
        mIvSplit = root.findViewById(R.id.iv_split);
        mIvSplit1 = root.findViewById(R.id.iv_split_1);
        mIvBack = root.findViewById(R.id.iv_back);

        mBtnFastDownload = root.findViewById(R.id.btn_fast_download);
        if (mIvBack != null) {
            // setGameBean sets the type before it re-inflates, so the icon matches the new game.
            if (mTitleViewType == TYPE_TITLE_ENLIGHTENMENT) {
                mIvBack.setImageResource(R.drawable.ic_back_enlightenment_hd);
            }
            // Each inflate makes the back icon visible again, undoing any earlier hideBackIv.
            if (mIvBack.getVisibility() != View.VISIBLE) {
                mIvBack.setVisibility(View.VISIBLE);
            }
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener!=null){
                        clickListener.onBack();
                        BBGame.getInstance().eventPortOperate(gameBean, getPage(), "点击返回");
                    }
                }
            });
        }
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onBack();
                    BBGame.getInstance().eventPortOperate(gameBean, getPage(), "胶囊功能-点击关闭");
                }
            }
        });
        // A fresh dialog is created on each inflate and replaces the field without dismissing the
        // earlier one.
        menuDialog = new CapMenuDialog();
        L.d(TAG, "胶囊按钮弹窗初始化");
        capMenuClickListener = getMenuClickListener();

        mBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks below are needed because the dialog can only be shown through a
                // FragmentManager on an activity that is still alive.
                if (menuDialog == null) {
                    L.d(TAG, "弹窗未初始化");
                    return;
                }
                if (fragmentManager == null) {
                    L.d(TAG, "弹窗未初始化");
                    return;
                }
                if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {//页面已销毁
                    L.d(TAG, "当前activity已销毁");
                    return;
                }
                BBGame.getInstance().eventPortOperate(gameBean, getPage(), "胶囊功能-点击菜单");
                // If a dialog under this tag is already attached, a quick second tap closes it
                // instead of stacking a second copy; the exception object is only logged, never
                // thrown.
                if (fragmentManager.findFragmentByTag(CapMenuDialog.class.getName()) != null) {//由于点击太快导弹窗叠加 在展示前查了一遍
                    menuDialog.dismissAllowingStateLoss();
                    L.d(TAG, new IllegalStateException("弹窗点击太快"));
                } else {
                    // Pausing here pairs with the resumeAd call in code 3 of the menu handler.
                    pauseAd();
                    // Returns the cached capMenuClickListener; after destroy it builds a new,
                    // uncached handler.
                    menuDialog.setListener(getMenuClickListener());
                    // An empty id is used when no game is set.
                    isCollected = BBGame.getInstance().isGameCollected(gameBean != null ? gameBean.getGameId() : "");
                    menuDialog.setCollected(isCollected);
                    menuDialog.show(fragmentManager, CapMenuDialog.class.getName());
                }
                // Committing the show or dismiss at once lets findFragmentByTag see the dialog on
                // the very next tap.
                fragmentManager.executePendingTransactions();
            }
        });
        // The button is visible only when offline download is enabled and offline mode is not
        // active; the second split line follows it.
        int visibility = ((OfflineModeHelper.enableOfflineDownload() && !OfflineModeHelper.isIsOfflineMode()) ? View.VISIBLE : View.GONE);
        mBtnFastDownload.setVisibility(visibility);
        mIvSplit1.setVisibility(visibility);

        mBtnFastDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDownload();
                    BBGame.getInstance().eventPortOperate(gameBean, getPage(), "胶囊功能-点击下载");
                } else {
                    L.d(TAG, "layoutmanager 点击监听为空");
                }
            }
        });

    }

    private void pauseAd() {
        if (BBGame.getInstance().getiAdService() != null) {
            L.d(TAG, "pauseBannerAd");
            BBGame.getInstance().getiAdService().pauseBannerAd();
        }

    }

    private void resumeAd() {
        if (BBGame.getInstance().getiAdService() != null) {
            L.d(TAG, "resumeBannerAd");
            BBGame.getInstance().getiAdService().resumeBannerAd();
        }

    }

    /**
     * Drops the old view references so that nothing refers to views that were removed from the
     * container.
     */
    private void resetView(ViewGroup viewGroup) {
        if (viewGroup.getChildCount() != 0) {
            viewGroup.removeAllViews();
        }
        mTitleRootView = null;
        mCapContainer = null;
        mBtnMenu = null;
        mBtnBack = null;
        mBtnFastDownload = null;
        mIvSplit = null;
        mIvBack = null;
        mIvSplit1 = null;
    }

    /**
     * Dismisses with state loss allowed, so it can run after the activity has saved its state; it
     * does nothing if the dialog is not attached.
     */
    public void cancelDialog() {
        if (menuDialog != null && menuDialog.isAdded()) {
            menuDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Each view is null-checked, so a layout that lacks one of them is skipped for that view; the
     * first split is hidden whenever it exists.
     */
    private void setCap(@DrawableRes int resIconMenu, @DrawableRes int resIconBack, @DrawableRes int resIconBgCapContainer) {
        if (mBtnMenu != null) {
            mBtnMenu.setImageResource(resIconMenu);
            mBtnMenu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        if (mBtnBack != null) {
            mBtnBack.setImageResource(resIconBack);
            mBtnBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        if (mIvSplit != null)
            mIvSplit.setVisibility(View.GONE);
        if (mCapContainer != null)
            mCapContainer.setBackgroundResource(resIconBgCapContainer);
    }

    public void initCap(UiOptions options) {
    }

    public LayoutManager.IOnClickListener getClickListener() {
        return clickListener;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * After this, menu taps log and return because menuDialog is null, until setGameBean inflates
     * again and creates a new dialog.
     */
    public void destroy() {
        if (capMenuClickListener != null) {
            capMenuClickListener = null;
        }
        if (menuDialog != null) {
            menuDialog.setListener(null);
            if (menuDialog.isAdded()) {
                // Exceptions from dismissing are caught and printed, so the dialog reference is
                // still cleared.
                try {
                    menuDialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            menuDialog = null;
            L.d(TAG, "胶囊按钮弹窗置空");
        }
    }

    public SimpleGameBean getGameBean() {
        return gameBean;
    }

    /**
     * gameBean must not be null, because isEnlightenment is called on it before the bar is
     * rebuilt.
     */
    public void setGameBean(SimpleGameBean gameBean) {
        this.gameBean = gameBean;
        if (gameBean.isEnlightenment()) {
            mTitleViewType = TYPE_TITLE_ENLIGHTENMENT;
        } else {
            mTitleViewType = TYPE_TITLE_COMMON;
        }
        //切换了游戏需要重新刷新导航栏UI
        initView(mTitleContainer);
    }

    public GameShowState getStatus() {
        return status;
    }

    public void setStatus(GameShowState status) {
        this.status = status;
    }

    public LinearLayout getCapContainer() {
        return mCapContainer;
    }

    /**
     * Returns 0 when the container is missing, and also before the first layout pass has measured
     * it.
     */
    public int getCapContainerMeasureHeight() {
        return mCapContainer != null ? mCapContainer.getMeasuredHeight() : 0;
    }

    /**
     * The states are checked in the order loading, failure, success, so the first one that is true
     * wins; the result is null when status is null or none of the three holds, and it is passed to
     * every event report.
     */
    public String getPage() {
        String page = null;
        if (status == null) return page;
        if (status.isLoading()) {
            page = "小程序启动页";
        } else if (status.isFailure()) {
            page = "小程序启动失败页";
        } else if (status.isSuccess()) {
            page = "小程序启动成功后内容页";
        }
        return page;
    }
}
