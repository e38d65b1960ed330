/*
 * Binds a column list whose rows are album cards (type 2), scene tiles (type 37), divider lines
 * (type 20) and spacers (type 38). convert fills in only albums and scenes, so dividers and
 * spacers show their layouts as inflated. createAdapter builds it with a span lookup where scene
 * tiles share a row and every other type fills one. A map of download state per item id is rebuilt
 * or extended whenever data is set or added. As a lifecycle observer it redraws every row on
 * resume when VIP status has changed, and releases held view holders on destroy.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.ip;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.base.log.LogUtils;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.columnbase.util.BaseColumnListAdapter;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.model.AlbumModel;
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.base.utils.scene.SceneHelper;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.core.widget.EventViewHolder;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public class IPAdapter extends BaseColumnListAdapter implements LifecycleObserver {

    /**
     * Only GRID_5X is assigned here; it gives scene icons 50dp and 10sp titles, any other value
     * gives 60dp and 12sp.
     */
    private int displayStyle = GRID_5X;
    /**
     * Maps item id to DownloadState value, -1 when the state is null; items without field data get
     * no entry, and a repeated id keeps the last value.
     */
    private Map<String, Integer> downloadStates = new HashMap<>();
    /**
     * Each holder here has release called on ON_DESTROY.
     */
    private List<EventViewHolder> cleanups = new ArrayList<>();
    /**
     * When true, the album info line is prefixed with a song or animation label.
     */
    private boolean showSongType;
    // last known switch state; a change is detected on resume
    private boolean cachedSetting;
    /**
     * Built once in the constructor and shared by every album bind.
     */
    private ImageLoadConfig roundedImageConfig;
    private ImageLoadConfig gifImageConfig;
    private RequestOptions placeholderOptions;


    /**
     * Passed to SceneHelper to choose each scene image; createAdapter sets it, and IPFragment
     * updates it when the scene mode changes.
     */
    private int sceneMode;
    
    public IPAdapter(List<DataBean<MainFieldDataBean>> data,
                     boolean showSongType) {
        // Runs the one-argument constructor first, so configs and item layouts exist before these
        // fields are set.
        this(data);
        this.showSongType = showSongType;
        // VIP status at creation is the baseline that onResume compares against.
        cachedSetting = AccountCentre.getInstance().isVip();
    }

    @Override
    protected void convert(BaseViewHolder holder, DataBean<MainFieldDataBean> item) {
        // Any item type other than 2 or 37 is left as its inflated layout.
        if(item.getItemType() == 2){
            bindAlbumItem(holder,item);
        }else if(item.getItemType() == 37){
            bindSceneItem(holder,item);
        }
    }

    private void bindAlbumItem(BaseViewHolder baseViewHolder, DataBean<MainFieldDataBean> item) {
        AlbumModel albumModule = null;
        // A null field data or local data model throws here, leaving albumModule null so the bind
        // is skipped.
        try {
            albumModule = item.getFieldData().getLocalDataModel().getAlbum();
        } catch (NullPointerException e) {
            // ignore
        }

        if (albumModule == null) {
            return;
        }


        // GIF URLs load with the config marked setAsGif; both configs share the same placeholder,
        // error image and corner radius.
        if (ImageUrlUtils.isGif(albumModule.getImageUrl())) {
            ImageLoaderManager.getInstance().loadGif(baseViewHolder.getView(R.id.recommend_iv_album_icon),albumModule.getImageUrl(),gifImageConfig);
        }else {
            ImageLoaderManager.getInstance().loadImage(baseViewHolder.getView(R.id.recommend_iv_album_icon),albumModule.getImageUrl(),roundedImageConfig);
        }

        TextView albumName = baseViewHolder.getView(R.id.recommend_tv_album_name);
        ImageView albumNameState = baseViewHolder.getView(R.id.recommend_tv_album_name_state);

        // The title only gates the update; the shown text is the album model's name.
        if (item.getTitle() != null) {
            albumName.setText(albumModule.getName());
            albumName.requestLayout();
        }

        PayIconRequest builder = PayIconLoader.newRequest();
        builder.setPublishType(albumModule.getPayType());
        // Falls back to the VIP price when the regular price is not positive: price 0 with VIP
        // price 5 shows 5.
        builder.setPrice(albumModule.getPrice() > 0 ? albumModule.getPrice() : albumModule.getVipPrice(), false);
        builder.setMarkTag(albumModule.getPayTag(), false);
        builder.into(baseViewHolder.getView(R.id.recommend_iv_pay));


        baseViewHolder.setText(R.id.recommend_tv_album_desc,albumModule.getDescription());

        String updateInfo;
        // Both templates are filled with the video count converted to a string.
        if (albumModule.isFinished()) {
            //已完结
            updateInfo = String.format(mContext.getString(R.string.recommend_album_update_end), albumModule.getVideoCount() + "");
        } else {
            //更新到某个视频
            updateInfo = String.format(mContext.getString(R.string.recommend_album_update_info), albumModule.getVideoCount() + "");
        }

        if (showSongType) {
            // Album type 1 gets the song label, any other type the animation label, joined to the
            // update text by three spaces.
            int pohState = albumModule.getAlbumType() == 1 ? R.string.recommend_album_type_song : R.string.recommend_album_type_anim;
            String songText = mContext.getString(pohState);
            updateInfo = songText + "   " + updateInfo;
        }

        baseViewHolder.setText(R.id.recommend_tv_album_info,updateInfo);

        // Hides the divider on the final row only, where position equals size minus one.
        baseViewHolder.setVisible(R.id.recommend_divider,baseViewHolder.getAdapterPosition() != getData().size()-1);
    }

    @Override
    public void onPlaceholder() {
    }
    //数据样式
    private static final int GRID_5X = 5;

    /**
     * Builds the adapter, installs the span lookup and stamps the current scene mode.
     * hasMixedScene becomes the adapter's showSongType flag.
     */
    public static IPAdapter createAdapter(List<DataBean<MainFieldDataBean>> data,
                                         boolean hasMixedScene,
                                         Function0<Integer> sceneSpan) {
        IPAdapter scrollAdapter = new IPAdapter(data,hasMixedScene);
        scrollAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Reads the data list passed in here, by position.
                int itemType = data.get(position).getItemType();
                if (itemType == 2) {
                    return 20;
                } else if (itemType == 20) {
                    return 20;
                } else if (itemType == 37) {
                    // sceneSpan is called on every lookup, so a new count applies at the next
                    // layout: 5 gives 20/5 = 4 units, five tiles per 20-unit row. A result of 0
                    // throws ArithmeticException.
                    return 20 / sceneSpan.invoke();
                }else {
                    return 20;
                }
            }
        });

        scrollAdapter.setSceneMode(SceneHelper.getCurrentSceneMode());
        return scrollAdapter;
    }

    /**
     * Seeds download states from the initial data, builds the static and GIF image configs plus
     * the Glide options for scene icons, and registers the layout for each of the four item types.
     */
    public IPAdapter(List<DataBean<MainFieldDataBean>> data) {
        super(data);
        downloadStates.clear();
        for (DataBean<MainFieldDataBean> item : data) {
            if (item.getFieldData() != null) {
                DownloadState downloadState = item.getFieldData().getState();
                downloadStates.put(item.getId(), downloadState == null ? -1 : downloadState.value());
            }
        }
        ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
        builder.setPlaceHolderResId(R.drawable.recommend_video_list_item_bg_default)
                .setErrorResId(R.drawable.recommend_video_list_item_bg_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true);
        roundedImageConfig = builder.build();

        builder = new ImageLoadConfig.Builder();
        builder.setPlaceHolderResId(R.drawable.recommend_video_list_item_bg_default)
                .setErrorResId(R.drawable.recommend_video_list_item_bg_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true).setAsGif(true);
        gifImageConfig = builder.build();

        placeholderOptions = new RequestOptions()
                .placeholder(R.drawable.setting_item_img_default)
                .error(R.drawable.setting_item_img_default);

        addItemType(2, R.layout.recommend_item_album_detail);
        addItemType(37, R.layout.recommend_item_column_scene);
        addItemType(20, R.layout.recommend_item_divider_line);

        addItemType(38, R.layout.common_list_space);
    }

    /**
     * 加载数据
     *
     * @param data
     */
    @Override
    public void setNewData(@Nullable List<DataBean<MainFieldDataBean>> data) {
        // A null list leaves the download map untouched; otherwise it is cleared first so ids from
        // the old list do not linger.
        super.setNewData(data);
        if (data != null) {
            downloadStates.clear();
            for (DataBean<MainFieldDataBean> item : data) {
                if (item.getFieldData() != null) {
                    DownloadState downloadState = item.getFieldData().getState();
                    downloadStates.put(item.getId(), downloadState == null ? -1 : downloadState.value());
                }
            }
        }
    }

    /**
     * 加载数据
     *
     * @param newData
     */
    @Override
    public void addData(@NonNull Collection<? extends DataBean<MainFieldDataBean>> newData) {
        // Unlike setNewData this does not clear the map, so new items are merged in and a repeated
        // id overwrites its earlier state.
        super.addData(newData);
        if (newData != null) {
            for (DataBean<MainFieldDataBean> item : newData) {
                if (item.getFieldData() != null) {
                    DownloadState downloadState = item.getFieldData().getState();
                    downloadStates.put(item.getId(), downloadState == null ? -1 : downloadState.value());
                }
            }
        }
    }

    /**
     * Rebinds only when VIP status differs from the cached value, then updates the cache so the
     * next resume compares against it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        LogUtils.d("RecommendAdapter","onResume");
        boolean setting = AccountCentre.getInstance().isVip();
        if (cachedSetting != setting) {//状态变化了 更新
            cachedSetting = setting;
            notifyDataSetChanged();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Releases each collected holder.
        for (EventViewHolder cleanup : cleanups) {
            cleanup.release();
        }
    }


    /**
     * Sizes the icon square for the display style, loads the image for the current scene mode, and
     * sets the title and its text size.
     */
    private void bindSceneItem(BaseViewHolder holder, DataBean<MainFieldDataBean> data){

        ImageView ivSceneIcon = holder.getView(R.id.iv_scene_icon);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivSceneIcon.getLayoutParams();
        if (displayStyle == GRID_5X) {//5个一行
            layoutParams.height = layoutParams.width = DensityUtils.dp2px(mContext,50);
        } else {
            layoutParams.height = layoutParams.width = DensityUtils.dp2px(mContext,60);
        }
        ivSceneIcon.setLayoutParams(layoutParams);

        // Skips the Glide load when the context's activity is no longer alive, so no request
        // starts against a finished activity.
        if(ActivityUtils.isActivityAlive(mContext)){
            Glide.with(mContext).load(SceneHelper.getSceneImageUrl(data,sceneMode)).apply(placeholderOptions).into(ivSceneIcon);
        }

        TextView tvSceneName = holder.getView(R.id.tv_scene_name);
        tvSceneName.setText(data.getTitle());
        tvSceneName.setTextSize(displayStyle == GRID_5X ? 10 : 12);

    }

    public int getSceneMode() {
        return sceneMode;
    }

    public void setSceneMode(int sceneMode) {
        this.sceneMode = sceneMode;
    }
}
