/*
 * Shows the recent-play list and reacts to the audio service. Once the service connects, the
 * presenter fetches the list with the loading view; pull-to-refresh fetches again without it.
 * Results come back through showRecentList, which refills the shared audioList and builds the
 * adapter on the first result. Playback changes rewrite each bean's play state so that only the
 * playing token keeps a nonzero state. A row tap either reopens the player for the current audio
 * or starts the tapped one, then records page and play sources.
 */
package com.ralbetec.jalnoren.android.listen.recent;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.android.listen.audio.AudioPlayingAnimator;
import com.ralbetec.jalnoren.android.listen.audio.ToolbarPlayHelper;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 听Tab -- 最近播放
 */

public class RecentFragment extends BaseAudioFragment<RecentPresenterContract, RecentView> implements RecentView {

    /**
     * These views are found in initView. The toolbar views are null-checked later because
     * findViewById returns null when the layout lacks an id.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    TextView toolbarLeftText;
    TextView toolbarTitleText;
    TextView toolbarRightText;
    ImageView toolbarPlayIcon;

    private RecentAdapter adapter;
    /**
     * This list is the adapter's backing list and the source for click positions. It is cleared
     * and refilled in place, so the adapter and click handler keep seeing the same list.
     */
    private List<RecentAudioBean> audioList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.recent_fragment_main;
    }

    @Override
    protected void initView(View baseView, Bundle savedInstanceState) {
        recyclerView = baseView.findViewById(R.id.recent_recyclerView);
        refreshLayout = baseView.findViewById(R.id.recent_refreshLayout);
        toolbarLeftText = baseView.findViewById(R.id.common_main_toolbar_tv_left);
        toolbarTitleText = baseView.findViewById(R.id.common_main_toolbar_tv_title);
        toolbarRightText = baseView.findViewById(R.id.common_main_toolbar_tv_right);
        toolbarPlayIcon = baseView.findViewById(R.id.common_main_toolbar_iv_play);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // false skips the loading view; the refresh indicator is closed by showRecentList
                // when a non-null list arrives.
                mPresenter.loadRecentList(false, mController);
            }
        });
        // Uses the toolbar views found in initView.
        initToolbar();

    }

    /**
     * Called only from showRecentList on the first non-null result.
     */
    private void initAdapter() {
        adapter = new RecentAdapter(R.layout.recent_item_main, audioList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SoundEffectUtil.INSTANCE.playClickSound();
                // The position indexes audioList directly, which is the same list handed to the
                // adapter.
                RecentAudioBean recentAudioBean = audioList.get(position);

                String currentAudioTaken = AudioProviderUtil.getCurrentAudioTaken(mController);
                // A tap on the audio already current, when it did not come from the record page,
                // opens the player page to continue. Any other tap starts the tapped audio with
                // its queue string.
                if (currentAudioTaken != null && currentAudioTaken.equals(recentAudioBean.getAudioToken()) && !isFromAudioRecord()) {
                    //去播放页
                    ModuleRouter.getInstance().build("/audioplay/main").withBoolean("continue_play", true).navigation();
                } else {
                    play(recentAudioBean.getAudioToken(), recentAudioBean.getAudioBelongPlayQueueBeanString());
                }
                // This runs after either branch. The play source reads whatever the controller
                // reports as current at this moment, e.g. audio id 42 gives 42page_recent.
                mAudioHelper.setPageSource(getPageInfo());
                //播放埋点
                if (AudioProviderUtil.getCurrentAudioDetailBean(mController) != null) {
                    mAudioHelper.setPlaySource(AudioProviderUtil.getCurrentAudioDetailBean(mController).getAudioId() + getPageInfo());
                }
            }
        });
    }

    /**
     * 初始化头部信息
     */
    private void initToolbar() {

        if (toolbarRightText != null) {
            toolbarRightText.setVisibility(View.GONE);
        }

        if (toolbarTitleText != null) {
            toolbarTitleText.setVisibility(View.VISIBLE);
            toolbarTitleText.setText("最新专区");
        }

        if (toolbarLeftText != null) {
            toolbarLeftText.setVisibility(View.VISIBLE);
            toolbarLeftText.setText("");
            Drawable drawable1 = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables does not size the drawable itself, so the bounds must be set or
            // the icon is not drawn.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            toolbarLeftText.setCompoundDrawables(drawable1, null, null, null);
            toolbarLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();

                    mActivity.finish();
                }
            });
        }

        if (toolbarPlayIcon != null) {
            toolbarPlayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    ToolbarPlayHelper.onPlayClick(mController);
                }
            });
        }
    }

    @Override
    protected void onServiceConnected() {

        // Without a controller the play icon is left as is, but the list is still requested.
        if (mController != null) {
            ToolbarPlayHelper.initPlayIcon(toolbarPlayIcon, mController.getPlaybackState());
        }

        // true shows the loading view for this first load.
        mPresenter.loadRecentList(true, mController);
    }


    @Override
    protected void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean playingDetailBean, boolean isPlayerEventNormal) {
        AudioPlayingAnimator.updatePlayIcon(toolbarPlayIcon, state);
        // Only normal player events touch the rows. Each bean is reset to 0 and then the playing
        // token takes the new state. For rows A, B and C with B playing in state 3, the result is
        // A=0, B=3, C=0.
        if (isPlayerEventNormal) {
            for (RecentAudioBean audioBean : audioList) {
                audioBean.setPlayState(0);
                if (playingDetailBean.getAudioToken().equals(audioBean.getAudioToken())) {
                    audioBean.setPlayState(state.getState());
                }
            }
            // Before the first list arrives there is no adapter, and audioList is still empty.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected String getPageInfo() {
        // Matches the presenter's belong page, which is used in play source strings.
        return "page_recent";
    }

    @Override
    protected RecentPresenterContract initPresenter() {
        return new RecentPresenter();
    }


    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void onPlayQueueInit(List<MediaSessionCompat.QueueItem> queue) {

    }

    @Override
    protected void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

    }

    @Override
    protected void onDataChanged(AudioDetailBean mediaMetadata, boolean isPlayerEventNormal) {
    }



    @Override
    protected int setLoadingLayoutId() {
        return R.id.recent_refreshLayout;
    }

    @Override
    public void onWatchTimeFinish() {

    }

    @Override
    public void showRecentList(List<RecentAudioBean> list) {
        // The toast is only a notice, and a non-null list is still shown.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
        }
        // A null list keeps the current rows and leaves the refresh indicator running.
        if (list == null) {
            return;
        }
        audioList.clear();
        audioList.addAll(list);
        // On the first result the list, layout manager and click handler are set up. Later results
        // pass the same audioList to setNewData.
        if (adapter == null) {
            initAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(audioList);
        }
        // Ends the pull-to-refresh animation after a 200 ms delay.
        refreshLayout.finishRefresh(200);
    }
}
