/*
 * Builds a "more" popup that switches between a play-settings grid and a three-column grid of
 * share channels inside one panel, animating each switch with a scale-and-fade. createContentView
 * inflates the layout once and wires the clicks, and createPopupWindow wraps that view in a window
 * at least 279dp wide. show dims the host window to 0.6 alpha, and the dismiss listener restores
 * full alpha and resets the panel to play settings. Album details from setAlbumInfo are held until
 * a share channel is tapped, when a missing album name is looked up first in the video cache and
 * then in download records.
 */
package com.ralbetec.jalnoren.android.videoplay.popup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.globalconfig.sharechannelconfig.ShareChannelConfigBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper;

import popupparam.PopupConfig;
import popupparam.ShowParams;
import popuputil.PopupUtils;

public class MorePopupWindow extends AbstractPopupWindow {
    private GridLayout defaultGrid;
    /**
     * Only showShare sets this true and only showPlaySettings clears it; the background click
     * reads it to decide whether to return from the share grid.
     */
    private boolean sharing;//是否为分享模式
    private View shareView;
    private TextView titleView;
    private RecyclerView shareRecycler;
    private View.OnClickListener shareItemClickListener, listenClickListener;
    private ShareChannelAdapter shareAdapter;
    private String shareAlbumKey;
    private int shareAlbumId, shareIndex;
    private boolean fromLocal;
    private Disposable disposable;

    private boolean disabled = false;

    /**
     * Backs the share adapter, and item clicks index it by adapter position, so it must hold the
     * same items, in the same order, that the adapter shows.
     */
    List<ShareChannelConfigBean> shareChannels = new ArrayList<>();

    public MorePopupWindow configure(Object listener) {
        return this;
    }

    public MorePopupWindow(PopupConfig params) {
        super(params, null, "");
    }

    /**
     * sourceName is an inherited field; if an empty name is passed here, loadAlbumName tries to
     * fill it when a share channel is tapped.
     */
    public MorePopupWindow setAlbumInfo(int index, String albumKey, int albumId, String albumName, boolean fromLocal) {
        this.shareIndex = index;
        this.shareAlbumKey = albumKey;
        this.shareAlbumId = albumId;
        sourceName = albumName;
        this.fromLocal = fromLocal;
        return this;
    }

    /**
     * On the animated path, visibility comes from the animation listener, which sets VISIBLE when
     * the animation starts.
     */
    private void showView(View v, boolean show) {
        if (show) {
            v.startAnimation(createPopAnimation(v, true));
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without animation the view becomes INVISIBLE and keeps its layout space, while the animated
     * path ends in GONE.
     */
    private void hideView(View v, boolean show) {
        if (show) {
            v.startAnimation(createPopAnimation(v, false));
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With show false the switch is instant, which is how the dismiss listener resets the panel
     * before the next show.
     */
    private void showPlaySettings(boolean show) {
        sharing = false;
        titleView.setText("播放设置");
        showView(defaultGrid, show);
        hideView(shareRecycler, show);
    }

    private void showShare(boolean show) {
        sharing = true;
        titleView.setText(BaseApplication.getContext().getString(R.string.video_share));
        showView(shareRecycler, show);
        hideView(defaultGrid, show);
    }

    /**
     * Shrinks or grows the view around its centre while fading it; for willShow true, from=0 and
     * to=1, so scale runs 0.45 to 1.0 and alpha 0 to 1; for false the same values run in reverse,
     * all over 300 ms with deceleration.
     */
    private AnimationSet createPopAnimation(final View view, boolean willShow) {
        AnimationSet set = new AnimationSet(true);
        float from = willShow ? 0f : 1f;
        float to = 1f - from;
        ScaleAnimation s = new ScaleAnimation(0.45f + from * 0.55f, 0.45f + to * 0.55f, 0.45f + from * 0.55f, 0.45f + to * 0.55f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation a = new AlphaAnimation(from, to);
        set.addAnimation(s);
        set.addAnimation(a);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A view hidden earlier would stay unseen during its fade-in, so it is made
                // visible as soon as the animation starts.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding ends in GONE, so the hidden grid no longer takes space or receives
                // touches.
                view.setVisibility(willShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return set;
    }

    private void cancelDisposable() {
        // Guards against a null or already-disposed subscription, so release can run more than
        // once.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public PopupWindow createPopupWindow() {
        if (popupWindow == null) {
            // The window is never narrower than 279dp in pixels; on a 3x-density screen the
            // minimum is about 837 px, so a configured width of 600 is raised to 837.
            int min = DensityUtils.dp2px(279f);
            popupWindow = PopupUtils.create(contentView, Math.max(config.width, min), config.height, config.focusable, config.outsideTouchable, R.style.video_pop_landscape_anim);
            // setWindowLayoutType is only available from API 23, so older devices keep the default
            // window type.
            if (Build.VERSION.SDK_INT >= 23) {
                popupWindow.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            }
            popupWindow.setFocusable(true);
            /* 消失时恢复界面透明度 */
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.6 dimming applied in show, then resets to play settings without
                    // animation so the next show starts on that panel.
                    PopupUtils.setWindowAlpha(window, 1f);
                    showPlaySettings(false);
                    if (listener != null) {
                        listener.onDismiss(popupWindow);
                    }
                }
            });
        }
        return popupWindow;
    }

    @Override
    public void show(ShowParams params, boolean show, boolean fullScreen) {
        // Does nothing until both createContentView and createPopupWindow have run, because the
        // window and the share entry must already exist.
        if (popupWindow != null && shareView != null) {
            shareView.setVisibility(View.INVISIBLE);
            shareView.setOnClickListener(null);
            PopupUtils.show(popupWindow, params);
            PopupUtils.setWindowAlpha(window, 0.6f);
        }
    }

    @Override
    public void release() {
        // Cancels the pending subscription before the parent release runs.
        cancelDisposable();
        super.release();
    }

    @Override
    public View createContentView() {
        if (contentView == null) {
            /* 初始化视图布局 */
            contentView = LayoutInflater.from(config.context).inflate(config.layoutId, null);
            shareView = contentView.findViewById(R.id.video_setting_share);
            titleView = contentView.findViewById(R.id.video_setting_title);
            defaultGrid = contentView.findViewById(R.id.video_gl_default);
            shareRecycler = contentView.findViewById(R.id.video_setting_rv_share);
            View enter =  contentView.findViewById(R.id.video_setting_listen);
            View area = contentView.findViewById(R.id.video_setting_fl);
            // shareRecycler has to be looked up before this call, which sets its layout manager
            // and adapter.
            initShareAdapter();

            contentView.findViewById(R.id.video_view_video_setting_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button releases the popup instead of only dismissing it, so the
                    // pending subscription is cancelled as well.
                    release();
                }
            });
            area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the background area only leaves the share grid, and only while the
                    // popup is not disabled; in play-settings mode it does nothing.
                    if (sharing && !disabled) {
                        showPlaySettings(true);
                    }
                }
            });
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = createContentView().getContext();
                    // Without a connection the user sees a toast and the panel stays on play
                    // settings.
                    if (!NetworkUtils.isConnected(context)) {
                        ToastUtil.showShortToast(context, context.getString(R.string.common_no_net));
                        return;
                    }
                    showShare(true);
                }
            });
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenClickListener != null) {
                        listenClickListener.onClick(v);
                    }
                }
            });
        }
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        return contentView;
    }

    private void initShareAdapter() {
        // Share channels are laid out three per row and scroll vertically.
        shareRecycler.setLayoutManager(new GridLayoutManager(createContentView().getContext(), 3, RecyclerView.VERTICAL, false));
        shareAdapter = new ShareChannelAdapter(shareChannels);
        shareRecycler.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 检查网络
                Context context = createContentView().getContext();
                // Repeats the connectivity check because the connection may drop while the share
                // grid is open.
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtil.showShortToast(context, context.getString(R.string.common_no_net));
                    return;
                }
                // The album name is resolved before the channel handler and the external listener
                // run, so both can read the filled sourceName.
                loadAlbumName();
                onShareSelected(shareChannels.get(position));
                if (shareItemClickListener != null) {
                    shareItemClickListener.onClick(view);
                }
            }
        });
    }

    /**
     * Each lookup runs only while sourceName is still null or empty: the video cache is tried
     * first, then the download records, both by shareAlbumId; if neither finds a bean the name
     * stays empty.
     */
    private void loadAlbumName() {
        // 专辑名为空时依次从视频缓存和下载记录中查找
        if (TextUtils.isEmpty(sourceName)) {
            VideoCacheAlbumBean bean = VideoCacheAlbumHelper.Companion.findAlbumById(shareAlbumId);
            if (bean != null) {
                sourceName = bean.getAlbumName();
            }
        }
        if (TextUtils.isEmpty(sourceName)) {
            DownloadAlbumBean bean = DownloadManager.getVideoDownloadAlbumBean2(shareAlbumId, "");
            if (bean != null) {
                sourceName = bean.getAlbumName();
            }
        }
    }

    /**
     * 选择分享方式
     */
    private void onShareSelected(ShareChannelConfigBean channel) {

    }

    /**
     * Invoked by the listen entry view; when no listener is set, that tap does nothing.
     */
    public MorePopupWindow setListenClickListener(View.OnClickListener listenClickListener) {
        this.listenClickListener = listenClickListener;
        return this;
    }

    /**
     * Called after the built-in share handling, receiving the tapped item view.
     */
    public MorePopupWindow setShareItemClickListener(View.OnClickListener shareItemClickListener) {
        this.shareItemClickListener = shareItemClickListener;
        return this;
    }

    private class ShareChannelAdapter extends BaseQuickAdapter<ShareChannelConfigBean, BaseViewHolder> {

        public ShareChannelAdapter(@Nullable List<ShareChannelConfigBean> data) {
            super(R.layout.video_view_video_play_video_setting_share_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareChannelConfigBean item) {

        }
    }
}
