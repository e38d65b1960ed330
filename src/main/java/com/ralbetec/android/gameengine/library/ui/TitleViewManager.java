/*
 * Builds the title-bar capsule inside a parent view supplied by the caller and routes its taps:
 * back, collect, and a menu button that opens a CapMenuDialog. The constructor clears the parent
 * and inflates a phone or pad layout at once. setGameInfo and setClickListener can be called
 * later, because the handlers read those fields only when a tap happens. Most taps first pass an
 * event label to BBGameEngine.eventPortOperate and then forward to the IOnClickListener. The
 * collected flag is shared by the collect button, the menu dialog and the delayed refresh, and it
 * is mirrored in the collect button's selected state. The banner ad is paused when the menu opens
 * and resumed when the menu reports id 3.
 */
package com.ralbetec.android.gameengine.library.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.R;
import com.ralbetec.android.util.ClickUtils;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.android.util.Utils;

public class TitleViewManager {
    private ViewGroup parentGroup;
    private FragmentManager fragmentManager;
    private Activity activity;

    /**
     * The last collection state read from BBGameEngine. It is written when the menu opens and by
     * the delayed refresh, and read to choose which event label a collect tap reports.
     */
    private boolean collected;
    private GameInfoBean gameInfo;
    /**
     * One instance is created per initViews and reused for every menu open; the fragment-tag
     * lookup decides whether it is already showing.
     */
    private CapMenuDialog capMenuDialog;
    /**
     * Stored by initViews, so every later getCapMenuListener call returns this same instance.
     */
    private CapMenuDialog.CapMenuClickListener capMenuListener;

    private View titleContainer;
    private ImageButton menuButton;
    private LinearLayout capContainer;
    private ImageButton backButton;
    private ImageView splitIcon;
    private ImageView backIcon;
    private ImageButton collectButton;

    public TitleViewManager(Activity activity, ViewGroup parentGroup) {
        this.activity = activity;
        this.parentGroup = parentGroup;
        // fragmentManager stays null when the activity is not a FragmentActivity, and the menu
        // button then only logs.
        if (this.activity instanceof FragmentActivity) {
            this.fragmentManager = ((FragmentActivity) this.activity).getSupportFragmentManager();
        }
        initViews(parentGroup);
    }


    /**
     * While capMenuListener is null, each call builds a new listener without storing it. initViews
     * stores the first result, so the call made before each show reuses it. Ids other than 1, 3,
     * 4, 6 and 7 are ignored.
     */
    private CapMenuDialog.CapMenuClickListener getCapMenuListener() {
        if (capMenuListener == null) {
            return new CapMenuDialog.CapMenuClickListener() {
                @Override
                public void onMenuItemClick(int id) {
                    switch (id) {
                        case 1:// 意见反馈
                            BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "菜单功能弹窗-意见反馈");
                            if (capMenuDialog != null) {
                                capMenuDialog.dismiss();
                            }
                            if (clickListener != null) {
                                clickListener.onFeedBackClick();
                            } else {
                                L.d("子包游戏--TitleViewManager", "LayoutManager 点击监听为空");
                            }
                            break;

                        case 3:// 关闭或遮罩
                            // Unlike the other handled ids, this one neither dismisses the dialog
                            // nor calls clickListener; it only resumes the banner that was paused
                            // when the menu opened.
                            resumeBanner();
                            BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "菜单功能弹窗-关闭或遮罩");
                            break;

                        case 6: {// 收藏、取消收藏
                            if (collected) {
                                BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "菜单功能弹窗-点击取消收藏");
                            } else {
                                BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "菜单功能弹窗-点击收藏");
                            }
                            if (capMenuDialog != null) {
                                capMenuDialog.dismiss();
                            }
                            if (clickListener != null) {
                                clickListener.onCollectClick();
                            } else {
                                L.d("子包游戏--TitleViewManager", "LayoutManager 点击监听为空");
                            }
                            // Instead of flipping collected locally, the state is read again from
                            // BBGameEngine after 300, so the button shows whatever the engine then
                            // reports.
                            refreshCollectStateDelayed(true);
                            break;
                        }

                        case 7: {// 禁玩
                            BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "菜单功能弹窗-点击禁玩");
                            if (capMenuDialog != null) {
                                capMenuDialog.dismiss();
                            }
                            if (clickListener != null) {
                                clickListener.onForbiddenClick();
                            } else {
                                L.d("子包游戏--TitleViewManager", "LayoutManager 点击监听为空");
                            }
                            break;
                        }

                        case 4:// 防沉迷
                            BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "菜单功能弹窗-防沉迷设置");
                            if (capMenuDialog != null) {
                                capMenuDialog.dismiss();
                            }
                            if (clickListener != null) {
                                clickListener.onAntiAddictionSettingClick();
                            } else {
                                L.d("子包游戏--TitleViewManager", "LayoutManager 点击监听为空");
                            }
                            break;

                        default:
                            break;
                    }
                }
            };
        }

        return capMenuListener;
    }


    private int getLayoutId() {
        if (PhoneOrPadCheckUtils.isPad()) {
            return R.layout.package_layout_title_hd;
        } else {
            return R.layout.package_layout_title_m;
        }
    }


    private void initViews(ViewGroup container) {
        // Clearing first lets a rebuild replace earlier title views. Inflating with attachToRoot
        // true adds the layout to container and returns container itself, so findViewById searches
        // the whole parent.
        clearViews(container);

        View contentView = LayoutInflater.from(activity).inflate(getLayoutId(), container, true);

        titleContainer = contentView.findViewById(R.id.title_container);
        capContainer = contentView.findViewById(R.id.btn_cap);
        menuButton = contentView.findViewById(R.id.btn_menu);
        backButton = contentView.findViewById(R.id.btn_back);
        // 分隔符
        splitIcon = (ImageView) contentView.findViewById(R.id.iv_split_2);
        // 返回按钮
        backIcon = (ImageView) contentView.findViewById(R.id.iv_back);
        // 收藏按钮
        collectButton = (ImageButton) contentView.findViewById(R.id.btn_collect);

        // backIcon is checked for null, while backButton, collectButton, splitIcon and menuButton
        // are used without checks, so both layouts must contain those four.
        if (backIcon != null) {
            if (PhoneOrPadCheckUtils.isPad()) {
                ViewGroup.LayoutParams layoutParams = backIcon.getLayoutParams();
                // On a pad the back icon becomes a square of dp2px(58) with dp2px(10) padding on
                // the left and top only. The params are rewritten only when width or height
                // differs, so a matching layout is left as it is.
                final int size = DensityUtils.dp2px(BBModuleManager.getContext(), 58);
                final int padding = DensityUtils.dp2px(BBModuleManager.getContext(), 10);
                if (layoutParams != null && (layoutParams.width != size || layoutParams.height != size)) {
                    layoutParams.height = size;
                    layoutParams.width = size;
                    backIcon.setPadding(padding, padding, 0, 0);
                    backIcon.setLayoutParams(layoutParams);
                }
            }
            // The back icon is made visible on every build even if the layout hides it;
            // hideBackIcon can hide it afterwards.
            if (backIcon.getVisibility() != View.VISIBLE) {
                backIcon.setVisibility(View.VISIBLE);
            }
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBackClick();
                    }
                }
            });
        }

        // backIcon and backButton both end in onBackClick, but only backButton reports the close
        // event first.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "胶囊功能-点击关闭");
                if (clickListener != null) {
                    clickListener.onBackClick();
                }
            }
        });

        // The collect button and its divider appear only when the engine has a collection
        // listener; refreshCollectStateDelayed does nothing while the button is hidden.
        if (BBGameEngine.getInstance().getCollectionListener() != null) {
            collectButton.setVisibility(View.VISIBLE);
            splitIcon.setVisibility(View.VISIBLE);
        } else {
            collectButton.setVisibility(View.GONE);
            splitIcon.setVisibility(View.GONE);
        }
        ClickUtils.applyGlobalDebouncing(collectButton, 300, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from collected before the tap takes effect, so it names the
                // action being requested: uncollect when currently collected.
                if (collected) {
                    BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "胶囊功能-点击取消收藏");
                } else {
                    BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "胶囊功能-点击收藏");
                }
                if (clickListener != null) {
                    clickListener.onCollectClick();
                } else {
                    L.d("子包游戏--TitleViewManager", "LayoutManager 点击监听为空");
                }
                refreshCollectStateDelayed(true);
            }
        });

        // A new dialog replaces any earlier instance each time the views are built.
        capMenuDialog = new CapMenuDialog();
        L.d("子包游戏--TitleViewManager", "胶囊按钮弹窗初始化");
        capMenuListener = getCapMenuListener();

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a dialog or a FragmentManager there is nowhere to show the menu, so the
                // tap is only logged.
                if (capMenuDialog == null || fragmentManager == null) {
                    L.d("子包游戏--TitleViewManager", "弹窗未初始化");
                    return;
                }
                // Taps on a finishing or destroyed activity are only logged and show nothing.
                if ((activity != null && !activity.isFinishing()) && !activity.isDestroyed()) {
                    BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "胶囊功能-点击菜单");
                    Fragment genericDialog =
                            fragmentManager.findFragmentByTag(
                                    CapMenuDialog.class.getName());
                    // If a fragment with the dialog's tag is already registered, the tap closes
                    // the dialog instead of showing it a second time; dismissAllowingStateLoss
                    // avoids throwing if state was already saved.
                    if (genericDialog != null) {
                        capMenuDialog.dismissAllowingStateLoss();
                        L.d("子包游戏--TitleViewManager", new IllegalStateException("弹窗点击太快"));
                    } else {
                        pauseBanner();
                        capMenuDialog.setClickListener(getCapMenuListener());
                        // collected is refreshed before show, so the dialog's collect item
                        // reflects the engine's current state; when no game info is set, the
                        // lookup gets an empty id.
                        collected = BBGameEngine.getInstance().isGameCollected(gameInfo != null ? gameInfo.id : "");
                        capMenuDialog.setCollected(collected);
                        capMenuDialog.show(fragmentManager, CapMenuDialog.class.getName());
                        BBGameEngine.getInstance().eventPortOperate(getGameInfo(), "菜单功能弹窗-出现");
                    }
                    // Running pending transactions at once registers or removes the tag now, so
                    // findFragmentByTag on the next tap sees the result of this one.
                    fragmentManager.executePendingTransactions();
                } else {
                    L.d("子包游戏--TitleViewManager", "当前activity已销毁");
                }
            }
        });
    }

    /**
     * 延迟获取收藏状态并刷新界面
     */
    private void refreshCollectStateDelayed(Boolean delayed) {
        // While the collect button is hidden, nothing is read and collected keeps its previous
        // value.
        if (collectButton.getVisibility() != View.VISIBLE) {
            return;
        }
        // The read and setSelected are handed to Utils.runOnUiThreadDelayed. For example, a
        // collect tap passes true and gets 300, while refreshCollectStateNow passes false and gets
        // 0.
        Utils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                collected = BBGameEngine.getInstance().isGameCollected(gameInfo != null ? gameInfo.id : "");
                collectButton.setSelected(collected);
            }
        }, delayed ? 300 : 0);
    }

    private void pauseBanner() {
        // The ads service and its banner controller may each be null, and pause is skipped if
        // either is missing; resumeBanner has the same guard.
        if (BBGameEngine.getInstance().getAdsService() != null
                && BBGameEngine.getInstance().getAdsService().getBannerAdController() != null) {
            L.d("子包游戏--TitleViewManager", "pauseBannerAd");
            BBGameEngine.getInstance().getAdsService().getBannerAdController().pause();
        }
    }

    private void resumeBanner() {
        if (BBGameEngine.getInstance().getAdsService() != null
                && BBGameEngine.getInstance().getAdsService().getBannerAdController() != null) {
            L.d("子包游戏--TitleViewManager", "resumeBannerAd");
            BBGameEngine.getInstance().getAdsService().getBannerAdController().resume();
        }
    }

    private void clearViews(ViewGroup container) {
        // Removes every child of the parent, including views not added by this class, then drops
        // the references to the old title views.
        if (container.getChildCount() != 0) {
            container.removeAllViews();
        }

        this.titleContainer = null;
        this.capContainer = null;
        this.menuButton = null;
        this.backButton = null;
        this.backIcon = null;
    }

    public interface IOnClickListener {
        void onBackClick();

        void onForbiddenClick();

        void onFeedBackClick();

        void onCollectClick();

        void onAntiAddictionSettingClick();

    }

    /**
     * May be null. Every handler checks it before use; the collect and menu paths log a message
     * when it is missing, and the back handlers do nothing.
     */
    private IOnClickListener clickListener;

    public GameInfoBean getGameInfo() {
        return gameInfo;
    }

    public void hideBackIcon() {
        // Does nothing if the layout has no back icon or the icon is already gone.
        if (backIcon != null && backIcon.getVisibility() != View.GONE) {
            backIcon.setVisibility(View.GONE);
        }
    }

    public void hideCapButton() {
        // Does nothing when the layout has no btn_cap view.
        if (capContainer != null) {
            capContainer.setVisibility(View.GONE);
        }
    }

    public void setClickListener(IOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The event calls and the collection lookups read this only when they run, so it can be set
     * after construction; until then they get null or an empty id.
     */
    public void setGameInfo(GameInfoBean gameInfoBean) {
        this.gameInfo = gameInfoBean;
    }

    public void showBackIcon() {
        if (backIcon != null && backIcon.getVisibility() != View.VISIBLE) {
            backIcon.setVisibility(View.VISIBLE);
        }
    }

    public void refreshCollectStateNow(){
        // Runs the same collection lookup as after a collect tap, with a delay of 0 instead of
        // 300.
        refreshCollectStateDelayed(false);
    }
}
