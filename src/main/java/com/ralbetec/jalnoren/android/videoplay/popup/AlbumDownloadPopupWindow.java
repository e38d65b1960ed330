/*
 * Shows an album's episodes for download in a three-column grid, inside a popup that dims the host
 * window and shows how much storage is used. The views, the item list, the adapter and the layout
 * manager are built once in createContentView, which the base constructor calls. The items list is
 * handed to the adapter, and each data callback clears it and refills it from the album.
 * Pull-to-refresh and load-more are forwarded to the PopupListener. Its later AlbumDataManager
 * callbacks end the gesture and set the refreshing, noMoreData and loadMoreDone flags. Toasts and
 * storage updates are posted through Utils.runOnUiThread.
 */
package com.ralbetec.jalnoren.android.videoplay.popup;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.format.Formatter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralbetec.android.business1.changeskin.SkinDownloadManger;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayDownloadAdapter;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayDownloadDecoration;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.video.itfs.IVideoPlayDownloadReport;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.skinconfig.SkinConfig;
import com.ralbetec.jalnoren.core.service.video.interfaces.VideoDownloadToastInterface;

import com.ralbetec.jalnoren.android.download.state.DownloadState;

import com.ralbetec.jalnoren.android.download.event.DownloadEvent;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.android.base.util.L;

import popupparam.PopupConfig;
import popupparam.ShowParams;

import popuputil.PopupUtils;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

public class AlbumDownloadPopupWindow extends AbstractPopupWindow {
    VideoPlayDownloadAdapter adapter;
    /**
     * Read only once, in createContentView during construction, before any setter can run. Calling
     * setAutoDownload afterwards changes only the adapter.
     */
    private boolean autoDownload;
    private IVideoPlayDownloadReport downloadListener;
    /**
     * Time in milliseconds of the last call that isRapidClick accepted. It starts at 0, so the
     * first check passes.
     */
    private long lastClickTime;
    GridLayoutManager layoutManager;
    /**
     * Passed to the adapter when it is built, and refilled in place by every data callback. Like
     * the adapter, the layout manager and the views, it has no initializer because it is assigned
     * during the base constructor, and an initializer would run afterwards and wipe it.
     */
    private List<VideoDetailBean> items;
    private RecyclerView recyclerView;
    /**
     * True between onResume and onPause; toasts for download events are shown only while it is
     * true. Its initializer runs after the base constructor, which is harmless because
     * createContentView does not read it.
     */
    private boolean resumed = true;
    private SmartRefreshLayout refreshLayout;
    /**
     * Tells onLoadState which gesture to finish. A pull-to-refresh sets it to true and a load-more
     * sets it to false.
     */
    private boolean refreshing = false;
    /**
     * Once true, each later load-more closes at once as having no more data, without asking the
     * listener.
     */
    private boolean loadMoreDone = false;
    /**
     * Once true, each later pull-to-refresh closes after 200 ms without asking the listener.
     */
    private boolean noMoreData = false;
    /**
     * Album list size taken when a refresh starts; onRefreshData uses it to work out how many
     * items were added in front.
     */
    private int previousCount;
    private ProgressBar storageProgress;
    private TextView storageText;
    /**
     * Still null while createContentView runs during construction, because setKeyword can only be
     * called afterwards.
     */
    private String keyword;

    public AlbumDownloadPopupWindow(PopupConfig popupConfig, VideoAlbumDetailBean videoAlbumDetailBean, String sourceName) {
        super(popupConfig, videoAlbumDetailBean, sourceName);
    }

    /**
     * The percentage used is 100 minus the free share, using integer division. For example, 30 GB
     * free of 120 GB gives 30*100/120 = 25, so the bar shows 75. A total of 0 shows a full bar
     * instead of dividing by zero. Returns early if either view was not found.
     */
    private void updateStorageInfo() {
        if (this.storageProgress == null || this.storageText == null) {
            return;
        }
        long sDAvailSize = SDCardUtils.getSDAvailSize();
        long totalSDMemorySize = SDCardUtils.getTotalSDMemorySize();
        this.storageProgress.setProgress(100 - (totalSDMemorySize > 0 ? (int) ((sDAvailSize * 100) / totalSDMemorySize) : 0));
        // The format string receives the used space (total minus free) first and then the free
        // space, both as readable sizes.
        String storageInfo = String.format(BaseApplication.getContext().getString(R.string.download_storage_space_info), Formatter.formatFileSize(this.config.context, totalSDMemorySize - sDAvailSize), Formatter.formatFileSize(this.config.context, sDAvailSize));
        SkinConfig videoPlayPageSkinConfig = GlobalConfigDataProvider.getInstance().getSkinConfig();
        // The text colour is overridden only when a skin is available; otherwise the layout's
        // colour stays.
        if (SkinDownloadManger.getInstance().isSkinAvailable()) {
            int textColor = UIUtils.parseColorOrDefault(videoPlayPageSkinConfig.getVideoPlayPageDownloadStorageTextColor(), ContextCompat.getColor(this.config.context, R.color.replaceable_color_offline_memory_text));
            this.storageText.setTextColor(textColor);
        }
        this.storageText.setText(storageInfo);
    }

    /**
     * Does nothing unless a skin is available. With a skin, it replaces the panel background with
     * the skin image. It tints the bar's background layer with the inside colour and its progress
     * layer with the outside colour, each with a fixed hex colour passed as the default. It also
     * sets the storage text colour.
     */
    private void applyStorageColors(View view) {
        SkinConfig videoPlayPageSkinConfig = GlobalConfigDataProvider.getInstance().getSkinConfig();
        if (!SkinDownloadManger.getInstance().isSkinAvailable()) {
            return;
        }
        view.setBackground(SkinDownloadManger.getInstance().loadDrawable(view.getResources(), "onlineImg_video_player_download_popup_bg.png", R.drawable.video_album_introduction_bg, -1, -1, -1f));
        int f = UIUtils.parseColorOrDefault(videoPlayPageSkinConfig.getStorageInsideColor(), Color.parseColor("#A8EAE1"));
        int f2 = UIUtils.parseColorOrDefault(videoPlayPageSkinConfig.getStorageOutsideColor(), Color.parseColor("#DDF7F3"));
        ProgressBar progressBar = this.storageProgress;
        int i = R.drawable.video_download_memory_progress;
        tintProgressLayer(progressBar, f, i, android.R.id.background);
        tintProgressLayer(this.storageProgress, f2, i, android.R.id.progress);
        int f3 = UIUtils.parseColorOrDefault(videoPlayPageSkinConfig.getVideoPlayPageDownloadStorageTextColor(), ContextCompat.getColor(this.config.context, R.color.replaceable_color_offline_memory_text));
        this.storageText.setTextColor(f3);
    }

    /**
     * Marks the gesture as a refresh so that onLoadState finishes the right one. If noMoreData is
     * set, it only closes the header after 200 ms. Otherwise it records the current album size for
     * onRefreshData and asks the listener to refresh.
     */
    private void onRefresh(RefreshLayout refreshLayoutApi) {
        this.refreshing = true;
        if (this.noMoreData) {
            this.refreshLayout.finishRefresh(200);
            return;
        }
        this.previousCount = this.albumDetail.getList().size();
        PopupListener popupListener = this.listener;
        if (popupListener != null) {
            popupListener.onRefresh();
        }
    }

    /**
     * Marks the gesture as a load-more. If loadMoreDone is set, it closes the footer after 200 ms
     * as successful with no more data. Otherwise it asks the listener to load more.
     */
    private void onLoadMore(RefreshLayout refreshLayoutApi) {
        this.refreshing = false;
        if (this.loadMoreDone) {
            this.refreshLayout.finishLoadMore(200, true, true);
            return;
        }
        PopupListener popupListener = this.listener;
        if (popupListener != null) {
            popupListener.onLoadMore();
        }
    }

    /**
     * Forwards the keyword to the adapter only when the adapter exists. Storing a new value does
     * not change whether refresh is enabled, because that was decided during construction.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        VideoPlayDownloadAdapter videoPlayDownloadAdapter = this.adapter;
        if (videoPlayDownloadAdapter != null) {
            videoPlayDownloadAdapter.setKeyword(keyword);
        }
    }

    /**
     * Does nothing before the adapter exists; after scrolling, it rebinds every row.
     */
    public void scrollToItem(int position) {
        VideoPlayDownloadAdapter videoPlayDownloadAdapter = this.adapter;
        if (videoPlayDownloadAdapter != null) {
            this.recyclerView.scrollToPosition(position);
            videoPlayDownloadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * During construction, createContentView passed the still-null listener to the adapter. This
     * setter is what passes the real listener to an existing adapter.
     */
    public void setDownloadListener(IVideoPlayDownloadReport downloadActionListener) {
        this.downloadListener = downloadActionListener;
        VideoPlayDownloadAdapter videoPlayDownloadAdapter = this.adapter;
        if (videoPlayDownloadAdapter != null) {
            videoPlayDownloadAdapter.setDownloadListener(downloadActionListener);
        }
    }

    /**
     * Does nothing if no popup window exists. The adapter's download flags are reset and the
     * ShowParams data is bound before the adapter is notified. Next, the storage update is posted,
     * the popup is shown, and the host window is dimmed to 0.3 alpha; the dismiss listener sets it
     * back to 1.0. The two boolean flags are not read here.
     */
    @Override
    public void show(ShowParams showParams, boolean z, boolean z2) {
        if (this.popupWindow != null) {
            VideoPlayDownloadAdapter videoPlayDownloadAdapter = this.adapter;
            if (videoPlayDownloadAdapter != null) {
                videoPlayDownloadAdapter.resetDownloadFlag();
                this.adapter.bindShowData(showParams.getData());
                videoPlayDownloadAdapter.notifyDataSetChanged();
            }
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlbumDownloadPopupWindow.this.updateStorageInfo();
                }
            });
            PopupUtils.show(this.popupWindow, showParams);
            PopupUtils.setWindowAlpha(this.window, 0.3f);
        }
    }

    @Override
    public void onRefreshData(VideoAlbumDetailBean videoAlbumDetailBean, int position) {
        // Replaces the album and refills the items list; a null or empty list leaves the grid
        // empty.
        this.albumDetail = videoAlbumDetailBean;
        this.items.clear();
        List<VideoDetailBean> list = this.albumDetail.getList();
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
        }
        // the newly loaded items come before the old ones; keep the old first item in place
        this.layoutManager.scrollToPositionWithOffset(videoAlbumDetailBean.getList().size() - this.previousCount, 0);
        // For example, with 20 items before the refresh and 35 now, the scroll above goes to
        // position 15, which is the old first item. After that the adapter is notified and the
        // header closes after 200 ms.
        this.adapter.notifyDataSetChanged();
        this.refreshLayout.finishRefresh(200);
    }

    /**
     * Each state code gets its own handling. Code 3 closes whichever gesture the refreshing flag
     * marks as active. Code 4 raises the footer's maximum drag rate to 3 and sets loadMoreDone.
     * Code 5 closes the header and sets noMoreData. Code 6 replaces the album and refills items.
     * Any other code is ignored.
     */
    @Override
    public void onLoadState(int state, VideoAlbumDetailBean videoAlbumDetailBean, int position) {
        if (state == 3) {
            if (this.refreshing) {
                this.refreshLayout.finishRefresh(200);
            } else {
                this.refreshLayout.finishLoadMore(true);
            }
        } else if (state == 4) {
            SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setFooterMaxDragRate(3.0f);
            }
            this.loadMoreDone = true;
        } else if (state == 5) {
            this.refreshLayout.finishRefresh(200);
            this.noMoreData = true;
        } else if (state == 6) {
            this.albumDetail = videoAlbumDetailBean;
            this.items.clear();
            List<VideoDetailBean> list = this.albumDetail.getList();
            if (list != null && list.size() > 0) {
                this.items.addAll(list);
            }
        }
    }

    /**
     * Refills the list the same way as onRefreshData, but makes no scroll adjustment; it then
     * notifies the adapter and closes the footer.
     */
    @Override
    public void onLoadMoreData(VideoAlbumDetailBean videoAlbumDetailBean, int position) {
        this.albumDetail = videoAlbumDetailBean;
        this.items.clear();
        List<VideoDetailBean> list = this.albumDetail.getList();
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
        }
        this.adapter.notifyDataSetChanged();
        this.refreshLayout.finishLoadMore();
    }

    /**
     * Built only once. The base constructor calls it after createContentView, so the content view
     * already exists. RTL layouts use the slide-from-left animation instead of the landscape one.
     */
    @Override
    public PopupWindow createPopupWindow() {
        if (this.popupWindow == null) {
            int animationStyle = R.style.video_pop_landscape_anim;
            if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
                animationStyle = R.style.video_pop_from_left_anim;
            }
            PopupWindow popup = PopupUtils.create(this.contentView, this.config.width, this.config.height, this.config.focusable, this.config.outsideTouchable, animationStyle);
            this.popupWindow = popup;
            // Layout type 1999 is applied only on API 23 and later, the levels where
            // setWindowLayoutType is available.
            if (Build.VERSION.SDK_INT >= 23) {
                popup.setWindowLayoutType(1999);
            }
            // However the popup is dismissed, this sets the host window alpha back to 1.0, cancels
            // any primary toast and notifies the listener.
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopupUtils.setWindowAlpha(AlbumDownloadPopupWindow.this.window, 1.0f);
                    ToastUtil.cancelPrimaryToast();
                    AlbumDownloadPopupWindow albumDownloadPopupWindow = AlbumDownloadPopupWindow.this;
                    PopupListener popupListener = albumDownloadPopupWindow.listener;
                    if (popupListener != null) {
                        popupListener.onDismiss(albumDownloadPopupWindow.popupWindow);
                    }
                }
            });
        }
        return this.popupWindow;
    }

    /**
     * A null album is ignored; otherwise the album replaces the current one and the grid is
     * redrawn.
     */
    public void setAlbumData(VideoAlbumDetailBean videoAlbumDetailBean) {
        if (videoAlbumDetailBean != null) {
            this.albumDetail = videoAlbumDetailBean;
            this.items.clear();
            List<VideoDetailBean> list = this.albumDetail.getList();
            if (list != null && list.size() > 0) {
                this.items.addAll(list);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        L.d("IPopupWindow", "AlbumDownloadPopupWindow: onPause=");
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d("IPopupWindow", "AlbumDownloadPopupWindow: onResume=");
        this.resumed = true;
    }

    /**
     * Returns true for a call less than 500 ms after the last accepted call and leaves the stored
     * time unchanged, so a run of rapid calls keeps being rejected. For example, after a call
     * accepted at 1000, calls at 1300 and 1450 are rapid and a call at 1600 is accepted.
     */
    public boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastClickTime < 500) {
            return true;
        }
        this.lastClickTime = currentTimeMillis;
        return false;
    }

    /**
     * Releases the adapter holders and cancels the toast before super dismisses the popup. If the
     * popup is showing, that dismissal also runs the dismiss listener and notifies the
     * PopupListener.
     */
    @Override
    public void release() {
        L.d("IPopupWindow", "AlbumDownloadPopupWindow: release=");
        VideoPlayDownloadAdapter videoPlayDownloadAdapter = this.adapter;
        if (videoPlayDownloadAdapter != null) {
            videoPlayDownloadAdapter.releaseHolders();
        }
        ToastUtil.cancelPrimaryToast();
        super.release();
    }

    /**
     * Runs once, from the base constructor. At that point albumDetail and config are set, but
     * keyword, autoDownload and downloadListener still hold their default values. Later setters
     * reach the adapter directly.
     */
    @Override
    public View createContentView() {
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(this.config.context).inflate(this.config.layoutId, (ViewGroup) null);
            this.refreshLayout = (SmartRefreshLayout) this.contentView.findViewById(R.id.video_pop_download_refreshLayout);
            RelativeLayout relativeLayout = (RelativeLayout) this.contentView.findViewById(R.id.video_rl_video_album_download);
            ImageView imageView = (ImageView) this.contentView.findViewById(R.id.video_iv_video_album_download_close);
            this.recyclerView = (RecyclerView) this.contentView.findViewById(R.id.video_rv_video_album_download);
            this.storageText = (TextView) this.contentView.findViewById(R.id.video_tv_video_album_memory);
            this.storageProgress = (ProgressBar) this.contentView.findViewById(R.id.video_pb_video_album_memory);
            // Sizes the panel to the configured popup width and height.
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            PopupConfig popupConfig = this.config;
            layoutParams.width = popupConfig.width;
            layoutParams.height = popupConfig.height;
            relativeLayout.setLayoutParams(layoutParams);
            applyStorageColors(relativeLayout);
            // Starts from the album's list when one was given; a missing or empty list leaves the
            // grid empty until a data callback arrives.
            this.items = new ArrayList<>();
            VideoAlbumDetailBean videoAlbumDetailBean = this.albumDetail;
            if (videoAlbumDetailBean != null) {
                List<VideoDetailBean> list = videoAlbumDetailBean.getList();
                if (list != null && list.size() > 0) {
                    this.items.addAll(list);
                }
            }
            this.adapter = new VideoPlayDownloadAdapter(this.items, new VideoDownloadToastInterface() {
                public void onShowMessage(String message) {
                    // Empty messages are ignored. The download-start tip is shown once across
                    // sessions via VideoDownloadHelper's start flag. Any other message is shown every time.
                    if (!TextUtils.isEmpty(message)) {
                        if (message.equals(AlbumDownloadPopupWindow.this.config.context.getString(R.string.base_video_download_start))) {
                            if (!VideoDownloadHelper.INSTANCE.getStartToastShown()) {
                                AlbumDownloadPopupWindow.this.showToast(message);
                                VideoDownloadHelper.INSTANCE.setStartToastShown(true);
                                return;
                            }
                            return;
                        }
                        AlbumDownloadPopupWindow.this.showToast(message);
                    }
                }

                public void onOtherMessage(String message) {
                }
            }, this.downloadListener);
            this.adapter.setKeyword(this.keyword);
            this.adapter.setAutoDownload(this.autoDownload);
            // Three columns. The mirror direction follows AppLanguageUtil rather than the
            // view's own direction.
            this.layoutManager = new GridLayoutManager(this.config.context, 3) {
                @Override
                protected boolean isLayoutRTL() {
                    return AppLanguageUtil.INSTANCE.isRtlLayout();
                }
            };
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.recyclerView.addItemDecoration(new VideoPlayDownloadDecoration());
            this.recyclerView.setAdapter(this.adapter);
            // The close icon only dismisses the popup; release still has to be called for
            // teardown.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumDownloadPopupWindow.this.popupWindow.dismiss();
                }
            });
            // Refresh and load-more are enabled only when autoDownload is off and the keyword
            // differs from the fixed literal. In every case the adapter's own load-more is off, so
            // paging goes through the refresh layout's header and footer.
            if (!this.autoDownload) {
                if (!"低龄个性化推荐".equals(this.keyword)) {
                    this.refreshLayout.setEnableRefresh(true);
                    this.refreshLayout.setEnableLoadMore(true);
                    this.adapter.setEnableLoadMore(false);
                    SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
                    final AlbumDownloadPopupWindow albumDownloadPopupWindow = this;
                    // Pulling down calls onRefresh and pulling up calls onLoadMore.
                    smartRefreshLayout.setOnRefreshListener(refreshLayoutApi -> albumDownloadPopupWindow.onRefresh(refreshLayoutApi));
                    this.refreshLayout.setOnLoadMoreListener(refreshLayoutApi -> albumDownloadPopupWindow.onLoadMore(refreshLayoutApi));
                } else {
                    this.refreshLayout.setEnableRefresh(false);
                    this.refreshLayout.setEnableLoadMore(false);
                    this.adapter.setEnableLoadMore(false);
                }
            } else {
                this.refreshLayout.setEnableRefresh(false);
                this.refreshLayout.setEnableLoadMore(false);
                this.adapter.setEnableLoadMore(false);
            }
        }
        return this.contentView;
    }

    /**
     * Ignored unless the popup is showing. The storage info is refreshed for every event. Further
     * steps apply only to video downloads while resumed. A stopped download only calls
     * isRapidClick, which records the time if 500 ms have passed since the last recorded call. A
     * finished download shows the finish toast only if it has not been shown before, then sets the
     * shared flag so the toast appears once.
     */
    public void onDownloadEvent(DownloadEvent downloadEvent) {
        if (isPopupShowing()) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlbumDownloadPopupWindow.this.updateStorageInfo();
                }
            });
            if (downloadEvent.downloadInfo != null && downloadEvent.downloadInfo.getType() == DownloadInfo.Type.VIDEO && downloadEvent.downloadInfo.getState() == DownloadState.STOPPED && this.resumed) {
                isRapidClick();
            } else if (downloadEvent.downloadInfo != null && downloadEvent.downloadInfo.getType() == DownloadInfo.Type.VIDEO && downloadEvent.downloadInfo.getState() == DownloadState.FINISHED && this.resumed && !VideoDownloadHelper.INSTANCE.getFinishToastShown()) {
                showToast(BaseApplication.getContext().getString(R.string.video_download_finish));
                L.print("AlbumDownloadPopupWindo", "下载完成");
                VideoDownloadHelper.INSTANCE.setFinishToastShown(true);
            }
        }
    }

    /**
     * Updates the adapter if it has been built. Whether refresh and load-more are enabled was
     * fixed in createContentView and is not checked again.
     */
    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        VideoPlayDownloadAdapter videoPlayDownloadAdapter = this.adapter;
        if (videoPlayDownloadAdapter != null) {
            videoPlayDownloadAdapter.setAutoDownload(autoDownload);
        }
    }

    private void showToast(final String message) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(AlbumDownloadPopupWindow.this.config.context, message);
            }
        });
    }

    private boolean isPopupShowing() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow == null || !popupWindow.isShowing()) {
            return false;
        }
        return true;
    }

    /**
     * Colours one layer (by id) of the bar's layered progress drawable; the drawable resource is
     * set first when the bar does not hold a layered one.
     */
    private static void tintProgressLayer(ProgressBar progressBar, int color, int drawableRes, int layerId) {
        Drawable drawable = progressBar.getProgressDrawable();
        if (!(drawable instanceof LayerDrawable)) {
            drawable = ContextCompat.getDrawable(progressBar.getContext(), drawableRes);
            progressBar.setProgressDrawable(drawable);
        }
        if (drawable instanceof LayerDrawable) {
            // The drawable and the layer are both mutated before tinting, so the colour filter
            // does not change other views that share the same drawable state.
            Drawable layer = ((LayerDrawable) drawable.mutate()).findDrawableByLayerId(layerId);
            if (layer != null) {
                layer.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
