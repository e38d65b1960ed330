/*
 * Shows the full list of audio albums for one module in a single-column grid. AudioAlbumPresenter
 * feeds the list and AudioAlbumAdapter renders it. The base fragment drives the lifecycle, while
 * this class supplies the layout, adapter, layout manager and presenter, reads the module and
 * column names from its arguments, and wires a toolbar play button to the audio playback
 * controller. Tapping an album plays a click sound, logs an event and routes to the album detail
 * page with the album id, cover and analytics parameters. The play icon is set up when the service
 * connects and updated on each playback state change.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.audioalbum;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.analyse.AnalyseHelper;
import com.ralbetec.jalnoren.android.listen.audio.AudioPlayingAnimator;
import com.ralbetec.jalnoren.android.listen.audio.ToolbarPlayHelper;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.BaseAreaInfoMoreFragment;
import com.ralbetec.jalnoren.base.utils.SoundMp3Const;
import com.ralbetec.jalnoren.base.utils.SoundUtil;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;


/**
 * 语音-所有专辑
 */
public class AudioAlbumFragment extends BaseAreaInfoMoreFragment<AudioAlbumPresenter> {
    /**
     * Toolbar play button. It can be null if the layout lacks that view, which initToolbar checks.
     */
    private ImageView playButton;
    /**
     * Set in parseArguments and possibly null. Used, together with columnName, in the analytics
     * tag and parameters built on album click.
     */
    private String moduleName;
    private String columnName;

    public static AudioAlbumFragment newInstance(Bundle fragmentArgs) {
        AudioAlbumFragment fragment = new AudioAlbumFragment();
        // The activity's whole extras bundle becomes the arguments, so parseArguments reads the
        // keys the activity received.
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    protected void findViews(View rootView) {
        super.findViews(rootView);
        playButton = rootView.findViewById(R.id.common_main_toolbar_iv_play);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_area_info_more;
    }

    @NonNull
    @Override
    protected AudioAlbumPresenter createPresenter() {
        return new  AudioAlbumPresenter();
    }

    @NonNull
    @Override
    protected BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> createAdapter() {
        AudioAlbumAdapter adapter = new AudioAlbumAdapter(dataList);
        // i is the adapter position and is used directly as an index into dataList, the same list
        // the adapter was built on.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            SoundUtil.INSTANCE.play2(SoundMp3Const.INSTANCE.getClickSound());
            DataBean item = dataList.get(i);
            Bundle bundle = new Bundle();
            // An id that is not a number becomes 0 (PageDataHelper.parseSafeInt), and a null cover URL is
            // sent as "".
            bundle.putInt("album_id", PageDataHelper.parseSafeInt(item.getId()));
            bundle.putString("album_img",item.getPicUrl() == null ? "" : item.getPicUrl());
            bundle.putString("from_tag", "tab_listen");//不上传服务器
            // moduleName is concatenated as it is, so a null name appears as "null" in this tag.
            bundle.putString("sharjah_analysis_tag",moduleName + "栏目-音频专辑列表");//上传服务器
            AudioAnalytics.reportAlbumDetailEvent("进入音频详情页");
            // The column is included only when it is non-empty. Column "A" with module "B" gives
            // "A_B_更多"; with no column the result is "B_更多".
            bundle.putSerializable("audio_analyse", !TextUtils.isEmpty(columnName) ? new AnalyseHelper.AnalyseParams("宝宝听", columnName+ "_" + moduleName + "_更多") : new AnalyseHelper.AnalyseParams("宝宝听", moduleName + "_更多"));
            ModuleRouter.getInstance().build("/audio/albumdetail").with(bundle).navigation();
        });
        // Every item spans one column, which matches the one-column layout manager.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> 1);
        return adapter;
    }

    @NonNull
    @Override
    protected GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(mActivity, 1);
    }

    @Override
    protected void onPlayStateChanged(PlaybackStateCompat playbackState, AudioDetailBean mCurrentAudioBean, boolean isPlaying) {
        AudioPlayingAnimator.updatePlayIcon(playButton, playbackState);
    }
    @Override
    protected String getPageInfo() {
        return "page_only_monitor_play";
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Guarded because findViews may not have found the button.
        if (playButton != null)
            playButton.setOnClickListener(v -> {
                SoundUtil.INSTANCE.play2(SoundMp3Const.INSTANCE.getClickSound());
                AudioAnalytics.recordPlayEntry("更多-专辑列表页(音频入口)");
                // The click passes mController to ToolbarPlayHelper as it is at the moment of the
                // click.
                ToolbarPlayHelper.onPlayClick(mController);
            });
    }

    @Override
    protected void onServiceConnected() {
        // Without a controller the icon is left unchanged; later playback changes still reach it
        // through onPlayStateChanged.
        if (mController != null)
            ToolbarPlayHelper.initPlayIcon(playButton, mController.getPlaybackState());
    }

    @Override
    protected void parseArguments(@NonNull Bundle args) {
        // These keys are literal strings rather than constants of the activity. Missing keys leave
        // the fields null.
        moduleName = args.getString("KEY_MODULE_NAME");
        columnName = args.getString("KEY_COLUMN_NAME");
    }
}
