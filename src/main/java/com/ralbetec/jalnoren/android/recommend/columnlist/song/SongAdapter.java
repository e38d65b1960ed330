/*
 * Binds a mixed grid of media entries, ad cards, scene tiles, divider lines and spacer rows,
 * picking a layout by item type. It keeps a map from item id to a download-state integer, rebuilt
 * in the constructor and setNewData and extended in addData, and passes that map to a
 * VideoItemHelper cached on each media row view. Four image configs built once set placeholders,
 * rounding and GIF handling for album and scene images. Lifecycle callbacks release the collected
 * helpers on destroy and re-render the list when the VIP flag from AccountCentre changes, which
 * decides whether paid entries show a VIP tag or a download icon.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.song;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.base.log.LogUtil;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.columnbase.util.BaseColumnListAdapter;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.local.CourseMediaModel;
import com.ralbetec.jalnoren.base.utils.CountFormatUtils;
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils;
import com.ralbetec.jalnoren.base.utils.scene.SceneHelper;
import com.ralbetec.jalnoren.base.viewholder.ToastCallback;
import com.ralbetec.jalnoren.base.viewholder.VideoItemHelper;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.core.service.common.payview.PayViewFactory;
import com.ralbetec.jalnoren.core.service.common.payview.PayViewHelper;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.core.widget.EventViewHolder;
import com.ralbetec.jalnoren.core.service.video.limit.check.PlayLimitChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongAdapter extends BaseColumnListAdapter {
    /**
     * Item id to DownloadState value, with -1 when an item has field data but a null state; items
     * without field data get no entry at all. Handed to every VideoItemHelper.bindItem call.
     */
    private Map<String, Integer> downloadStates = new HashMap<>();
    /**
     * Reassigned on every convertMedia call to the helper cached on the row being bound, so it
     * refers to the current row only during that call.
     */
    private VideoItemHelper videoItemHelper;
    /**
     * Album and scene configs each have a GIF twin; the binding methods pick one per URL with
     * ImageUrlUtils.isGif.
     */
    private ImageLoadConfig albumImageConfig;
    private ImageLoadConfig albumGifConfig;
    private ImageLoadConfig sceneImageConfig;
    private ImageLoadConfig sceneGifConfig;
    /**
     * Cached VIP flag compared against AccountCentre in onResume and refreshVipState; convertMedia
     * reads it to choose between the VIP tag and the download icon.
     */
    private boolean isVip;
    private ToastCallback toastCallback;
    /**
     * Passed to SceneHelper.getSceneImageUrl; set by create and updated by the fragment's time
     * tick receiver when the scene mode changes.
     */
    private int sceneCode;
    /**
     * Collects each VideoItemHelper created in convertMedia so onDestroy can release them; entries
     * are only added here.
     */
    private List<EventViewHolder> disposables = new ArrayList<>();

    /**
     * Runs the one-argument constructor first, so the state map, image configs and item types
     * exist before the callback and VIP flag are set. Built through the other constructor alone,
     * toastCallback stays null and isVip stays false.
     */
    public SongAdapter(List<DataBean<MainFieldDataBean>> data,ToastCallback toastCallback) {
        this(data);
        this.toastCallback = toastCallback;
        isVip =  AccountCentre.getInstance().isVip();
    }

    /**
     * Builds the initial download-state map, the image configs and the type-to-layout table. The
     * data list must not be null, because it is iterated directly.
     */
    public SongAdapter(List<DataBean<MainFieldDataBean>> data) {
        super(data);
        downloadStates.clear();
        for (DataBean<MainFieldDataBean> mainFieldDataBeanDataBean : data) {
            if (mainFieldDataBeanDataBean.getFieldData() != null) {
                DownloadState downloadState = mainFieldDataBeanDataBean.getFieldData().getState();
                downloadStates.put(mainFieldDataBeanDataBean.getId() , downloadState == null ? -1 : downloadState.value());
            }
        }
        // Both album configs use the same default drawable for placeholder and error and the same
        // rounding radius; they differ only by setAsGif.
        ImageLoadConfig.Builder albumImgBuilder = new ImageLoadConfig.Builder();
        albumImageConfig = albumImgBuilder.setPlaceHolderResId(R.drawable.recommend_video_list_item_bg_default)
                .setErrorResId(R.drawable.recommend_video_list_item_bg_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true).build();
        albumGifConfig = new ImageLoadConfig.Builder().setPlaceHolderResId(R.drawable.recommend_video_list_item_bg_default)
                .setErrorResId(R.drawable.recommend_video_list_item_bg_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true).setAsGif(true).build();
        // Scene configs use a separate default drawable and no rounded corners.
        ImageLoadConfig.Builder scenImgBuilder = new ImageLoadConfig.Builder();
        sceneImageConfig = scenImgBuilder.setPlaceHolderResId(R.drawable.setting_item_img_default)
                .setErrorResId(R.drawable.setting_item_img_default).build();
        sceneGifConfig = new ImageLoadConfig.Builder().setPlaceHolderResId(R.drawable.setting_item_img_default)
                .setErrorResId(R.drawable.setting_item_img_default).setAsGif(true).build();
        // convert dispatches on these same numbers; type 20 has no branch there, so its layout is
        // shown as inflated.
        addItemType(21, R.layout.recommend_item_media_recommend);
        addItemType(31, R.layout.recommend_item_ad_small_image);
        addItemType(37, R.layout.recommend_item_song_scene);
        addItemType(20, R.layout.recommend_item_divider_line);
        addItemType(38, R.layout.common_list_space);
    }

    @Override
    public void addData(@NonNull Collection<? extends DataBean<MainFieldDataBean>> newData) {
        // Base list is updated first, then states for the new items are recorded; an id already in
        // the map is overwritten and other entries are kept.
        super.addData(newData);
        if (newData != null) {
            for (DataBean<MainFieldDataBean> mainFieldDataBeanDataBean : newData) {
                if (mainFieldDataBeanDataBean.getFieldData() != null) {
                    DownloadState downloadState = mainFieldDataBeanDataBean.getFieldData().getState();
                    downloadStates.put(mainFieldDataBeanDataBean.getId(), downloadState == null ? -1 : downloadState.value());
                }

            }
        }
    }

    @Override
    public void setNewData(@Nullable List<DataBean<MainFieldDataBean>> data) {
        // The map is cleared only when new data is non-null; passing null leaves the previous
        // states in place.
        super.setNewData(data);
        if (data != null) {
            downloadStates.clear();
            for (DataBean<MainFieldDataBean> mainFieldDataBeanDataBean : data) {
                if (mainFieldDataBeanDataBean.getFieldData() != null) {
                    DownloadState downloadState = mainFieldDataBeanDataBean.getFieldData().getState();
                    downloadStates.put(mainFieldDataBeanDataBean.getId(), downloadState == null ? -1 : downloadState.value());
                }

            }
        }
    }

    /**
     * Runs because the fragment registers this adapter as a lifecycle observer; releases every
     * helper collected in disposables.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        for (EventViewHolder disposable : disposables) {
            disposable.release();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        LogUtil.d("RecommendAdapter", "onResume");
        boolean isVipNew =  AccountCentre.getInstance().isVip();
        // Re-renders only on a real change, for example false to true, so paid media rows drop the
        // VIP tag and show the download icon.
        if (isVip != isVipNew) {
            isVip = isVipNew;
            notifyDataSetChanged();
        }
    }

    @Override
    public void refreshVipState() {
        // Same check as onResume but callable from outside; whether or not it notifies, isVip ends
        // up holding the current AccountCentre value.
        boolean isVipNew =  AccountCentre.getInstance().isVip();
        if (isVipNew != isVip) {
            notifyDataSetChanged();
        }
        isVip = isVipNew;
    }

    @Override
    protected void convert(BaseViewHolder holder, DataBean<MainFieldDataBean> item) {
        // Type 20 and any unknown type get no binding beyond their inflated layout.
        if (item.getItemType() == 21) {
            convertMedia(holder, item);
        } else if (item.getItemType() == 31) {
            convertAd(holder, item);
        } else if (item.getItemType() == 37) {
            convertScene(holder, item);
        } else if (item.getItemType() == 38) {
            adjustSpaceHeight(holder);
        }
    }

    public int getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(int sceneCode) {
        this.sceneCode = sceneCode;
    }

    private void convertScene(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        // The image depends on both the item and sceneCode, so a scene code change followed by a
        // rebind can swap every scene tile's picture.
        String sceneUrl = SceneHelper.getSceneImageUrl(item, sceneCode);
        if (ImageUrlUtils.isGif(sceneUrl)) {
            ImageLoaderManager.getInstance().loadGif((ImageView) helper.getView(R.id.iv_scene_icon), sceneUrl, sceneGifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.iv_scene_icon), sceneUrl, sceneImageConfig);
        }
        helper.setText(R.id.tv_scene_name, item.getTitle());
    }

    private void adjustSpaceHeight(BaseViewHolder holder) {
        // The spacer row gets an 18 dp height, converted to pixels for the current context.
        int heightDifference = 18;

        View item = holder.getView(R.id.view_common_space);
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(mContext, heightDifference);
    }

    /**
     * Binds one media row; any null along getFieldData, getLocalDataModel or getMediaModel is
     * caught, and the method then returns before touching a view.
     */
    private void convertMedia(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        CourseMediaModel courseMediaModel = null;
        if (item != null) {
            try {
                courseMediaModel = item.getFieldData().getLocalDataModel().getMediaModel();
            } catch (NullPointerException ignored) {

            }
        }
        if (courseMediaModel == null) {
            return;
        }
        // The view tag caches one helper per row view, so a recycled view reuses its helper and
        // only a freshly inflated view gets a new one. The new helper's callback refreshes
        // whatever position it reports.
        if (helper.itemView.getTag() == null) {
            videoItemHelper = new VideoItemHelper(DownloadInfo.Type.VIDEO, toastCallback, position -> notifyItemChanged(position));
            disposables.add(videoItemHelper);
            helper.itemView.setTag(videoItemHelper);
        } else {
            videoItemHelper = (VideoItemHelper) helper.itemView.getTag();
        }
        videoItemHelper.bindItem(helper.getAdapterPosition(), item, downloadStates);
        if (ImageUrlUtils.isGif(courseMediaModel.getImgUrl())) {
            ImageLoaderManager.getInstance().loadGif((ImageView) helper.getView(R.id.recommend_iv_album_icon), courseMediaModel.getImgUrl(), albumGifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.recommend_iv_album_icon), courseMediaModel.getImgUrl(), albumImageConfig);
        }
        helper.setText(R.id.recommend_tv_video_name, courseMediaModel.getName());
        // A play count of zero hides the counter instead of showing a formatted zero.
        if (courseMediaModel.getPlayCount() != 0) {
            helper.setVisible(R.id.recommend_tv_play_count, true);
            helper.setText(R.id.recommend_tv_play_count, CountFormatUtils.format(courseMediaModel.getPlayCount()));
        } else {
            helper.setVisible(R.id.recommend_tv_play_count, false);
        }
        // A limited item shows neither the VIP tag nor the download icon. Otherwise payType 2 for
        // a non-VIP user shows the tag and hides the icon, and every other case, such as payType 2
        // with isVip true, shows the icon.
        if (PlayLimitChecker.isLimited(courseMediaModel.getLimitInfo())) {
            helper.setVisible(R.id.recommend_ll_vip_pod_tag, false);
            helper.setVisible(R.id.recommend_ic_download, false);
        } else {
            if (2 == courseMediaModel.getPayType() && !isVip) {
                helper.setVisible(R.id.recommend_ll_vip_pod_tag, true);
                helper.setVisible(R.id.recommend_ic_download, false);
            } else {
                helper.setVisible(R.id.recommend_ll_vip_pod_tag, false);
                helper.setVisible(R.id.recommend_ic_download, true);
            }
        }
        // A new PayViewHelper is created on each bind, given pay info, status and type, and then
        // attached to the pay icon view.
        PayViewHelper payViewHelper = PayViewFactory.create();
        payViewHelper.setPayInfo(courseMediaModel.getPayInfo());
        payViewHelper.setPayStatus(courseMediaModel.getPayStatus(), false);
        payViewHelper.setPayType(courseMediaModel.getPayType());
        payViewHelper.bindView(helper.getView(R.id.recommend_iv_pay));
        // The divider is hidden only on the last row: in a 10-item list, position 9 equals size -
        // 1.
        helper.setVisible(R.id.recommend_v_single_video_divider, helper.getAdapterPosition() != getData().size() - 1);
        videoItemHelper.updateItem(item);
        // Draws the icon from the helper's state for this item id, then registers the click so the
        // fragment's child click listener receives taps on it.
        videoItemHelper.showDownloadState((ImageView) helper.getView(R.id.recommend_ic_download), videoItemHelper.getDownloadState(item.getId()));
        helper.addOnClickListener(R.id.recommend_ic_download);
    }

    /**
     * Binds an ad card only when both field data and an AdBean exist; otherwise the views are left
     * as they are.
     */
    private void convertAd(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        if (item.getFieldData() != null && item.getFieldData().getAdBean() != null) {
            AdBean mAdBean = item.getFieldData().getAdBean();
            ImageView iv_ad_cover = (ImageView) helper.getView(R.id.recommend_iv_ad);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.recommend_video_list_item_bg_default)
                    .error(R.drawable.recommend_video_list_item_bg_default);
            // The cover uses img and falls back to icon when img is empty. Glide loads only while
            // the activity is alive.
            String url = TextUtils.isEmpty(mAdBean.getImg()) ? mAdBean.getIcon() : mAdBean.getImg();
            if (ActivityUtils.isActivityAlive(mContext)) {
                Glide.with(mContext).load(url)
                        .apply(options)
                        .into(iv_ad_cover);
            }
            helper.setText(R.id.recommend_tv_ad_title, TextUtils.isEmpty(mAdBean.getTitle()) ? "" : mAdBean.getTitle());
            helper.setText(R.id.recommend_tv_ad_desc, TextUtils.isEmpty(mAdBean.getDesc()) ? "" : mAdBean.getDesc());
            ImageView recommend_iv_ad_sign = (ImageView) helper.getView(R.id.recommend_iv_ad_sign);
            ImageView recommend_iv_ad_sign_text = (ImageView) helper.getView(R.id.recommend_iv_ad_sign_text);
            // Sign views are made visible here; when isShowSign is false they are hidden.
            if (mAdBean.isShowSign()) {
                // Each sign image loads only when its own URL is non-empty and the activity is
                // alive; otherwise the view keeps whatever it already held.
                if (ActivityUtils.isActivityAlive(mContext)) {
                    if (!TextUtils.isEmpty(mAdBean.getSign())) {
                        Glide.with(mContext).load(mAdBean.getSign()).into(recommend_iv_ad_sign);
                    }
                    if (!TextUtils.isEmpty(mAdBean.getSignText())) {
                        Glide.with(mContext).load(mAdBean.getSignText()).into(recommend_iv_ad_sign_text);
                    }
                }
                recommend_iv_ad_sign.setVisibility(View.VISIBLE);
                recommend_iv_ad_sign_text.setVisibility(View.VISIBLE);
            } else {
                recommend_iv_ad_sign.setVisibility(View.GONE);
                recommend_iv_ad_sign_text.setVisibility(View.GONE);
            }
            helper.setVisible(R.id.recommend_divider, helper.getAdapterPosition() != getData().size() - 1);
        }

    }

    /**
     * Factory used by the fragment, which declares five total spans. The lookup gives full width
     * to types 20, 21, 31 and 38, while scene tiles (37) and any other type take one span each, so
     * five scene tiles share a row.
     */
    public static SongAdapter create(List<DataBean<MainFieldDataBean>> list,ToastCallback toastCallback) {
        SongAdapter adapter = new SongAdapter(list,toastCallback);
        adapter.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Indexes the list the adapter currently displays.
                int itemType = adapter.getData().get(position).getItemType();
                int span = 1;
                // Worked cases: type 21 gives 5, type 38 gives 5 because 38 != 37 holds, and type
                // 37 falls through to 1.
                if (itemType == 20 ||
                        itemType == 21 ||
                        itemType == 31 ||
                        itemType != 37 && itemType == 38) {
                    span = 5;
                }
                return span;
            }
        });
        // Snapshots the scene mode at creation; later changes arrive through setSceneCode.
        adapter.setSceneCode(SceneHelper.getCurrentSceneMode());
        return adapter;
    }
}
