/*
 * Shows a popup listing the episodes of an album, built lazily by createContentView and
 * createPopupWindow and then displayed by show. Pull-down and pull-up gestures on the
 * SmartRefreshLayout ask the PopupListener for data. Results come back through onRefreshData,
 * onLoadMoreData and onLoadState, which copy the album bean's list into videoList, the list the
 * adapter was constructed with. A Handler holding a weak reference dismisses the popup after ten
 * seconds without interaction, and each touch, scroll, item click or pull restarts that timer.
 * Item clicks pass through VIP checks before reaching the external click listener.
 */
package com.ralbetec.jalnoren.android.videoplay.popup;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoListenAnthologyAdapter;
import com.ralbetec.jalnoren.android.videoplay.interfaces.IPopupWindow;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayListHeaderView;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.core.widget.CommonFooter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import popupparam.PopupConfig;
import popupparam.ShowParams;

import popuputil.PopupUtils;

import com.ralbetec.android.base.util.L;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.android.videoplay.util.PageIndexUtil;

/**
 * 视频播放 - 听书选集弹框
 */
public class ListenAnthologyPopupWindow extends AbstractPopupWindow {
    private SmartRefreshLayout refreshLayout;
    private CommonFooter footer;
    private TextView albumNameText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Decides on a pull-up whether another page exists; setLoadChecker must supply it before the
     * user pulls up at the list end.
     */
    PageIndexUtil loadChecker;
    private boolean isDownloaded = false;
    //当前播放的位置
    private int position = 0;
    /**
     * 合集视频
     */
    private List<VideoDetailBean> videoList;
    /**
     * True for tag types 257 to 260, which switch the header text to a tag label and lock both
     * refresh gestures.
     */
    private boolean isCacheType;

    /**
     * Stored so the adapter can be constructed with it; setMode also pushes later changes to an
     * existing adapter.
     */
    private int mode;
    private VideoListenAnthologyAdapter adapter;
    private boolean showFreeTag;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private int tagType;
    /**
     * Only message 0 is ever posted or removed here, so the auto-dismiss timer never has more than
     * one pending message.
     */
    private final PopupHandler handler = new PopupHandler(this);
    /**
     * Set true by a pull-down and false by a pull-up, so state 3 in onLoadState closes the gesture
     * that is actually open.
     */
    private boolean isRefreshing = false;
    /**
     * Once set, further pull-ups close the footer at once without asking the listener;
     * setAlbumDetail clears it.
     */
    private boolean noMoreData = false;
    private int totalCount;
    /**
     * Set by state 5 in onLoadState; after that, a pull-down only closes the header and no longer
     * calls listener.onRefresh.
     */
    private boolean loadFailed = false;

    public ListenAnthologyPopupWindow(PopupConfig config, VideoAlbumDetailBean albumDetail, String sourceName) {
        super(config, albumDetail, sourceName);
    }

    /**
     * Wired as the load-more listener in createContentView, so it runs on a pull-up at the list
     * end and asks listener.onLoadMore for the next page only while loadChecker reports one.
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        scheduleAutoDismiss();
        isRefreshing = false;
        if (noMoreData) {
            // The third argument marks the footer as having no more data, so the layout stops
            // offering further loads.
            this.refreshLayout.finishLoadMore(200, true, true);
            return;
        }
        if (loadChecker.hasNextPage()) {
            if (listener != null) {
                listener.onLoadMore();
            }
        } else {
            showNoMoreData();
        }
    }

    /**
     * Restarts the ten-second countdown; handleMessage then calls dismissWindow, and the dismiss
     * listener cancels any message still pending.
     */
    private void scheduleAutoDismiss() {
        // 无操作 10 秒后自动关闭弹框
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0,
                10000L);
    }

    /**
     * Places the target row three rows below the top so a few earlier episodes stay visible above
     * the current one.
     */
    private void scrollToPosition(int targetPosition, String whereFrom) {
        if (layoutManager != null) {
            L.log("ListenAnthologyPopupWindow", "scrollToPosition position " + targetPosition + " fromSource " + whereFrom);
            // For targets 0 to 2 this pins row 0 to the top; target 10, for example, puts row 7 at
            // the top.
            if (targetPosition < 3) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                layoutManager.scrollToPositionWithOffset(targetPosition - 3, 0);
            }
        }
    }

    private void showNoMoreData() {
        if (footer != null) {
            // Comparing the footer text against the no-more string makes the restyling run once,
            // even if several calls arrive.
            if (!footer.getTitleText().getText().equals(StringUtils.getString(R.string.video_no_more_data))) {
                refreshLayout.finishLoadMore(200, true, true);
                footer.setNoMoreData(true);
                footer.getTitleText().setText(StringUtils.getString(R.string.video_no_more_data));
                int colorResId = R.color.color_999999;
                footer.getTitleText().setTextColor(ContextCompat.getColor(footer.getTitleText().getContext(), colorResId));
                footer.getTitleText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                footer.getProgressView().setVisibility(View.GONE);
                if (refreshLayout != null) {
                    // Lets the footer be dragged further than the rate of 2 that setAlbumDetail
                    // restores.
                    refreshLayout.setFooterMaxDragRate(3);
                }
            }
        }
        // Set even when there is no footer, so later pull-ups still end early.
        noMoreData = true;
    }

    private String getTagText() {
        // Codes 257 and 259 map to the cache label, 258 and 260 to the download label, and any
        // other code gives an empty string.
        switch (tagType) {
            case 257:
            case 259:
                return AppContextHolder.getContext().getResources().getString(R.string.video_tag_cache);

            case 260:
            case 258:
                return AppContextHolder.getContext().getResources().getString(R.string.video_tag_download);

        }
        return "";
    }

    /**
     * Wired as the refresh listener, so it runs on a pull-down and asks listener.onRefresh for
     * earlier data unless a load has failed before.
     */
    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        scheduleAutoDismiss();
        isRefreshing = true;
        if (loadFailed) {
            this.refreshLayout.finishRefresh(200);
            return;
        }
        // Clears any no-more state left on the footer before new data is requested.
        footer.reset();
        totalCount = albumDetail.getList().size();

        if (listener != null) {
            listener.onRefresh();
        }
    }


    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects createContentView to have run, because it writes albumNameText and, in cache mode,
     * refreshLayout. Cache mode shows the tag label, downloaded mode shows sourceName, and
     * otherwise the first episode's album name is used; an empty list leaves the text as it was.
     */
    public void updateAlbumName() {
        if (isCacheType) {
            albumNameText.setText(getTagText());
            //缓存模式禁止上拉加载与下拉刷新
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            if (isDownloaded) {
                albumNameText.setText(sourceName);
            } else {
                if (videoList != null && videoList.size() > 0) {
                    albumNameText.setText(videoList.get(0).getAlbumName());
                }
            }
        }
    }

    public void resetAdapterState() {
        if (adapter != null) {
            adapter.refreshVip();
        }
    }

    /**
     * Pushes the flag into an existing adapter and rebuilds the header text, since downloaded mode
     * shows sourceName.
     */
    public void setDownloadedMode(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
        if (adapter != null) {
            adapter.setNumbered(isDownloaded);
        }
        updateAlbumName();
    }

    @Override
    public void setListener(IPopupWindow.PopupListener listener) {
        super.setListener(listener);
        if (adapter != null) {
            adapter.setPopupCallback(listener);
        }
    }

    @Override
    public void show(ShowParams popupLocation, boolean ifNeedFadeAnimation, boolean isFocusable) {
        if (popupWindow != null) {
            PopupUtils.show(popupWindow, popupLocation);
            // Dims the host window to 0.6; the dismiss listener restores it to 1.0.
            PopupUtils.setWindowAlpha(window, 0.6F);
            scheduleAutoDismiss();
        }
        // Runs even when popupWindow is null, so the list position is still kept in line with the
        // current episode.
        scrollToPosition(position, "showAtLocation");
    }

    public void setPlaying(boolean isPlaying) {
        if (adapter != null) {
            adapter.setPlaying(isPlaying);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any other code clears cache mode, so setting a new type can also turn cache mode off again.
     */
    public void setTagType(int tagType) {
        this.tagType = tagType;
        switch (tagType) {
            case 257:
            case 259:
            case 260:
            case 258:
                isCacheType = true;
                break;

            default:
                isCacheType = false;
                break;
        }
        if (adapter != null) {
            adapter.setHighlightEnabled(isCacheType);
        }
        updateAlbumName();
    }

    @Override
    public void onRefreshData(VideoAlbumDetailBean albumDetail, int position) {
        setAlbumDetail(albumDetail);
        if (this.position != position) {
            setPosition(position, "onLoadTopResult", true);
        }
        refreshLayout.finishRefresh(200);
    }

    @Override
    public void onLoadState(int state, VideoAlbumDetailBean albumDetailBean, int position) {
        // Each state code takes its own branch; codes outside 3 to 7 are ignored.
        if (state == 3) {
            if (isRefreshing) {
                refreshLayout.finishRefresh(200);
            } else {
                refreshLayout.finishLoadMore(true);
            }
            footer.reset();
        } else if (state == 4) {
            showNoMoreData();
        } else if (state == 5) {
            refreshLayout.finishRefresh(200);
            loadFailed = true;
        } else if (state == 6) {
            // Replaces the bean and refills videoList in place, without resetting the footer as
            // setAlbumDetail does.
            albumDetail = albumDetailBean;
            videoList.clear();
            ArrayList<VideoDetailBean> albumList = albumDetail.getList();
            this.videoList.addAll(albumList);
        }else if (state == 7){
            // Passing false closes both header and footer with a failed result.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Marks the playing episode in the adapter and, when isShowAnim is set, scrolls it into view.
     */
    public void setPosition(int currentPosition, String fromSource, boolean isShowAnim) {
        // Indexes past the last item are rejected: with five episodes, position 5 fails because 5
        // > 4. A null bean is rejected as well.
        if (albumDetail == null || currentPosition > albumDetail.getList().size() - 1) {
            L.log("ListenAnthologyPopupWindow", "setPosition position " + currentPosition);
            return;
        }
        position = currentPosition;
        if (adapter != null) {
            adapter.setSelectedPosition(currentPosition);
            adapter.notifyDataSetChanged();
        }
        if (isShowAnim) {
            scrollToPosition(currentPosition, fromSource);
        } else {
            L.log("ListenAnthologyPopupWindow", "setPosition position " + currentPosition + " fromSource " + fromSource);
        }
    }

    @Override
    public void onLoadMoreData(VideoAlbumDetailBean albumDetail, int position) {
        setAlbumDetail(albumDetail);
        L.log("ListenAnthologyPopupWindow", "onLoadMoreResult position " + position + " this.position " + this.position);
        if (this.position != position){
            setPosition(position, "onLoadMoreResult", true);
        }
        refreshLayout.finishLoadMore();
    }

    public void setAdapterHighlight(boolean isHighlight) {
        if (adapter != null) {
            adapter.setVipTagEnabled(isHighlight);
        }
    }

    /**
     * Returns this so calls can be chained; the value is also passed to the adapter's constructor
     * in createContentView.
     */
    public ListenAnthologyPopupWindow setFreeTagVisible(boolean showFreeTag) {
        this.showFreeTag = showFreeTag;
        if (adapter != null) {
            adapter.setHideIndex(showFreeTag);
        }
        return this;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (adapter != null) {
            adapter.setTagType(mode);
        }
    }

    @Override
    public PopupWindow createPopupWindow() {
        if (popupWindow == null) {
            popupWindow = PopupUtils.create(contentView, config.width, config.height, config.focusable, config.outsideTouchable, R.style.video_pop_landscape_anim);
            // setWindowLayoutType exists only from API 23, so older devices keep the default
            // window type.
            if (Build.VERSION.SDK_INT >= 23) {
                popupWindow.setWindowLayoutType(WindowManager.LayoutParams.LAST_SUB_WINDOW);
            }
            // Restores the host window's brightness, stops the auto-dismiss timer and tells the
            // listener, whichever way the popup was closed.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopupUtils.setWindowAlpha(window, 1.0f);
                    handler.removeMessages(0);
                    if (listener != null) {
                        listener.onDismiss(popupWindow);
                    }
                }
            });
        }
        return popupWindow;
    }

    @Override
    public View createContentView() {
        // Views, list and adapter are built once; later calls only re-scroll and re-attach the
        // touch listener.
        if (contentView == null) {
            contentView = LayoutInflater.from(config.context).inflate(config.layoutId, null);
            refreshLayout = contentView.findViewById(R.id.video_pop_download_refreshLayout);
            footer = contentView.findViewById(R.id.video_recyclerView_footer);
            RelativeLayout RLVideoAlbum = contentView.findViewById(R.id.rl_video_album);
            albumNameText = contentView.findViewById(R.id.tv_album_name);
            ImageView iv_video_player_screen_download = contentView.findViewById(R.id.iv_video_player_screen_anthology_in);
            recyclerView = contentView.findViewById(R.id.video_rv_video_album_download);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) RLVideoAlbum.getLayoutParams();
            params.width = config.width;
            params.height = config.height;


            refreshLayout.setRefreshHeader(new VideoPlayListHeaderView(config.context));
            refreshLayout.setHeaderHeight(50.0F);
            RLVideoAlbum.setLayoutParams(params);
            videoList = new ArrayList<>();
            // A JSON round trip makes a new bean, so later list edits through videoList and
            // setAlbumDetail do not touch the object passed to the constructor.
            albumDetail = GsonUtils.fromJson(GsonUtils.toJson(albumDetail),VideoAlbumDetailBean.class);
            videoList.clear();
            ArrayList<VideoDetailBean> playList = albumDetail.getList();
            videoList.addAll(playList);
            updateAlbumName();
            // The adapter takes the flags set so far; setters called after this point reach it
            // through its own setter methods.
            adapter = new VideoListenAnthologyAdapter(videoList, sourceName, isDownloaded, isCacheType, showFreeTag, mode);
            layoutManager = new LinearLayoutManager(config.context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    if (itemClickListener != null) {
                        scheduleAutoDismiss();
                        // 点击条目前的权限检查
                        boolean canPlay = true;
                        String toastMsg = ""; // 用于提示的文案

                        // The checks run in order and the first one that fails picks the toast
                        // text; an item is blocked only when the user is not VIP or the listener's
                        // canShow returns false.
                        if (ListenAnthologyPopupWindow.this.adapter.isPurchaseRequired(position) && !ListenAnthologyPopupWindow.this.adapter.isVip()) {
                            toastMsg = "开通VIP即可优惠畅听！";
                            canPlay = false;
                        }
                        else if (ListenAnthologyPopupWindow.this.adapter.isVipAheadAt(position) && !ListenAnthologyPopupWindow.this.adapter.isVip()) {
                            toastMsg = "开通VIP即可免费畅听！";
                            canPlay = false;
                        }
                        // 基于 publishType 的抢先收听检查
                        else if (albumDetail.getList().get(position).getPublishType() == 2 && !ListenAnthologyPopupWindow.this.adapter.isVip()) {
                            toastMsg = "开通VIP即可抢先收听！";
                            canPlay = false;
                        }
                        // 外部自定义接口权限检查
                        else if (listener != null && !listener.canShow(albumDetail.getList().get(position))) {
                            toastMsg = "开通VIP即可优惠畅听！";
                            canPlay = false;
                        }

                        // 如果不能播放，则提示
                        if (!canPlay) {
                            ToastUtil.showShortToast(view.getContext(), toastMsg);
                        }

                        if (canPlay) {
                            itemClickListener.onItemClick(adapter, view, position);
                        } else {
                            // A blocked click is not forwarded; it only reports an analytics event
                            // built from the episode ID and name joined by an underscore.
                            if (position >= 0 && position < videoList.size()) {
                                UmengAssistHelper.eventPot("c154", "selected_works", videoList.get(position).getID() + "_" + videoList.get(position).getName());
                            }
                        }
                    }
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    scheduleAutoDismiss();
                }
            });
            iv_video_player_screen_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            // The pull-down gesture calls onLoadMore and the pull-up gesture calls onRefresh, so
            // each method's body matches the gesture that triggers it, not its name.
            refreshLayout.setOnRefreshListener(refreshLayout-> onLoadMore(refreshLayout));
            refreshLayout.setOnLoadMoreListener(refreshLayout-> onRefresh(refreshLayout));
        }
        scrollToPosition(position, "getPopupWindowView");
        // Returning true consumes touches that reach the root view, and each one also restarts the
        // auto-dismiss timer.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scheduleAutoDismiss();
                return true;
            }
        });
        return contentView;
    }

    /**
     * A null bean is ignored. Otherwise the list is refilled in place and the footer, no-more flag
     * and drag rate are reset so a later pull-up can load again; needs the views and adapter from
     * createContentView.
     */
    public void setAlbumDetail(VideoAlbumDetailBean albumDetail) {
        if (albumDetail != null) {
            this.albumDetail = albumDetail;
            videoList.clear();
            ArrayList<VideoDetailBean> videoDetails = this.albumDetail.getList();
            videoList.addAll(videoDetails);
            adapter.notifyDataSetChanged();
            footer.reset();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setFooterMaxDragRate(2);
            noMoreData = false;
        }
    }

    /**
     * Holding the popup through a WeakReference means a pending delayed message does not keep it
     * reachable; if it was collected, the message is dropped.
     */
    private static final class PopupHandler extends Handler {
        private final WeakReference<ListenAnthologyPopupWindow> windowRef;

        public PopupHandler(@NonNull ListenAnthologyPopupWindow window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ListenAnthologyPopupWindow popupWindow = windowRef.get();
            if (popupWindow != null) {
                popupWindow.dismissWindow(msg);
            }
        }
    }

    /**
     * Goes through createPopupWindow so the existing window is reused; the message content is not
     * used.
     */
    private void dismissWindow(Message msg) {
        createPopupWindow().dismiss();
    }

    public void setLoadChecker(PageIndexUtil clickUtils2) {
        this.loadChecker = clickUtils2;
    }

    /**
     * Updates the selection without scrolling the list.
     */
    public void setPositionSilently(int position, String whereFrom) {
        setPosition(position, whereFrom, false);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
