/*
 * Multi-type adapter for the recommend page. Its constructor registers item providers and numbered
 * view types, and each type binds a DataBean<MainFieldDataBean> row using shared image configs and
 * an optional color theme. It keeps direct references to the banners, the promote item, the Look
 * items and the extra item, so callers can pause or resume carousels, forward click listeners,
 * push a theme and report which rows are visible. When built with a live activity, it observes
 * that activity's lifecycle; on destroy it releases every registered Releasable and the extra
 * item, then stops observing.
 */
package com.ralbetec.jalnoren.android.recommend.recommend;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import banner.BannerItem;

import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.base.AbstractPageEngineAdapter;
import com.ralbetec.jalnoren.base.widget.WaveView;
import com.ralbetec.jalnoren.base.widget.banner.BannerAdapter;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import registry.ReleasableRegistry;

import theme.ColorTheme;

import look.LookCardItem;
import look.LookListItem;
import look.LookVideoItem;

import content.ContentItem;
import content.HeaderItem;

import album.AlbumFooterItem;
import album.AlbumSectionItem;
import album.AlbumTitleItem;
import album.LookAlbumItem;

import extra.ExtraItem;
import spacer.SpacerItem;
import column.ColumnItem;
import callback.PageItemCallback;
import releasable.Releasable;
import recommenditem.RecommendCardItem;
import recommenditem.RecommendMediaItem;
import binder.AlbumItemUtils;
import binder.ClickUtils2;
import content.PromoteItem;
import carousel.SecondBannerItem;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

public class PageEngineAdapter extends AbstractPageEngineAdapter<DataBean<MainFieldDataBean>> implements LifecycleObserver, ReleasableRegistry {
    /**
     * Filled through addReleasable, which RecommendMediaItem can reach because the adapter passes
     * itself in. Drained by releaseCallbacks on destroy.
     */
    private List<Releasable> releasableCallbacks = new ArrayList<>();

    /**
     * 第一个banner
     */
    private BannerItem bannerItem;
    /**
     * 第二个banner
     */
    private SecondBannerItem secondBannerItem;

    private PromoteItem promoteItem;
    /**
     * Look视频
     */
    private LookVideoItem lookVideoItem;

    private LookAlbumItem lookAlbumItem;

    /**
     * 标题头部
     */
    private HeaderItem headerItem;

    private ExtraItem extraItem;
    /**
     * Held weakly so the adapter does not keep the activity alive. It stays null when the activity
     * was already dead at construction, and in that case onDestroy is never triggered by the
     * lifecycle.
     */
    private WeakReference<ComponentActivity> activityRef;
    /**
     * Null until setColorTheme is called; binders keep the layout's own text colors while it is
     * null.
     */
    private ColorTheme colorTheme;
    private ImageLoadConfig imageConfig;
    private ImageLoadConfig gifImageConfig;

    /**
     * The numbers passed to addItemType are row item types: each is paired with a layout and a
     * binder lambda. Types 4 and 21 share one layout but bind different fields.
     */
    public PageEngineAdapter(ComponentActivity activity, List<DataBean<MainFieldDataBean>> data, String urlKey,
                             PageItemCallback pageItemCallback) {
        super(data);
        // Observer registration happens only for a live activity, so destroy-time cleanup depends
        // on this check passing.
        if (ActivityUtils.isActivityAlive(activity)) {
            activityRef = new WeakReference<>(activity);
            activity.getLifecycle().addObserver(this);
        }
        // Both image configs are built once here and reused for every GIF or static cover load.
        initImageConfigs();

        //顶部Header标题
        headerItem = new HeaderItem();
        addItemProvider(headerItem);
        //第一个banner
        bannerItem = new BannerItem("推荐");
        addItemProvider(bannerItem);
        lookVideoItem = new LookVideoItem("Look", pageItemCallback);
        addItemProvider(lookVideoItem);
        lookAlbumItem = new LookAlbumItem("Look", pageItemCallback);
        addItemProvider(lookAlbumItem);

        addItemProvider(new AlbumSectionItem());
        addItemProvider(new AlbumFooterItem());
        addItemProvider(new AlbumTitleItem());

        //h标题
        addItemType(16, R.layout.common_page_engine_item_title,
                (holder, item) -> bindTitleItem(holder, item));

        // Type 2 uses the simpler album binder, and only the album name is themed.
        addItemType(2,
                R.layout.common_page_engine_item_video_album_1,
                (holder, item) -> bindVideoAlbumItem1(holder, item));
        //音视频单列
        addItemType(48, R.layout.common_page_engine_item_video_single_column,
                (holder, item) -> bindVideoAlbumItem(holder, item));
        //音视频单列-单图
        addItemType(4, R.layout.recommend_item_media_single,
                (holder, item) -> bindMediaSingleItem(holder, item));
        promoteItem = new PromoteItem();
        addItemProvider(promoteItem);
        //推荐模块
        addItemProvider(new RecommendMediaItem(this));
        addItemType(21, R.layout.recommend_item_media_single,
                (holder, item) -> bindMediaRandomItem(holder, item));
        addItemProvider(new RecommendCardItem());
        extraItem = new ExtraItem();
        addItemProvider(extraItem);
        addItemProvider(new LookCardItem());
        //第二个banner
        secondBannerItem = new SecondBannerItem();
        addItemProvider(secondBannerItem);
        addItemProvider(new LookListItem());

        //注册通用item
        addItemProvider(new ContentItem(urlKey, pageItemCallback));
        //注册通用列布局
        addItemProvider(new ColumnItem(pageItemCallback));
        //注册间隔布局
        addItemProvider(new SpacerItem());
    }

    /**
     * 绑定音视频item
     */
    private void bindVideoAlbumItem(BaseViewHolder holder, DataBean<MainFieldDataBean> item) {
        // Most of the binding is delegated to AlbumItemUtils; afterwards the theme, if set,
        // overrides the title and the two subtitle colors.
        AlbumItemUtils.bindAlbumItem(holder, item, false);
        if (colorTheme != null) {
            holder.setTextColor(R.id.tv_video_album_name, colorTheme.titleColor);
            holder.setTextColor(R.id.tv_video_name, colorTheme.subtitleColor);
            holder.setTextColor(R.id.tv_video_album_no, colorTheme.subtitleColor);
        }
    }

    /**
     * 绑定音视频-单图item
     */
    private void bindMediaSingleItem(BaseViewHolder holder, DataBean<MainFieldDataBean> item) {
        String picUrl = item.getPicUrl();
        //加载图片
        if (isGifUrl(picUrl)) {
            // GIF covers go through loadGif with the GIF config; all other URLs, including null or
            // empty ones, go through loadImage.
            ImageLoaderManager.getInstance().loadGif(holder.getView(R.id.recommend_iv_album_icon), picUrl,
                    gifImageConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(holder.getView(R.id.recommend_iv_album_icon), picUrl,
                    imageConfig);
        }
        //视频名称
        holder.setText(R.id.recommend_tv_video_name, item.getTitle());
        //专辑名称
        holder.setText(R.id.recommend_tv_album_name, item.getAlbumName());
        //设置左上角VIP等角标
        MainFieldDataBean mainFieldDataBean = item.getFieldData();
        if (mainFieldDataBean != null) {
            // With field data present, the corner badge is built from price info, price, publish
            // type and flag. Without field data, only the flag is set (further down).
            PayIconLoader
                    .newRequest()
                    .setPriceInfo(mainFieldDataBean.getPriceInfo())
                    .setPrice(mainFieldDataBean.getPrice(), false)
                    .setPublishType(mainFieldDataBean.getPublishType())
                    .setFlag(item.getFlag())
                    .into(holder.getView(R.id.recommend_iv_left_top));
            //vip低调标
            if (mainFieldDataBean.getPublishType() != 2) {
                // Publish type 2 shows the VIP tag, and every other value hides it.
                holder.setVisible(R.id.recommend_ll_vip_pod_tag, false);
            } else {
                holder.setVisible(R.id.recommend_ll_vip_pod_tag, true);
            }

        } else {
            PayIconLoader
                    .newRequest()
                    .setFlag(item.getFlag())
                    .into(holder.getView(R.id.recommend_iv_left_top));
        }

        if (colorTheme != null) {
            holder.setTextColor(R.id.recommend_tv_video_name, colorTheme.titleColor);
            holder.setTextColor(R.id.recommend_tv_album_name, colorTheme.subtitleColor);
        }
        // Registers the row's clickable area with the base adapter's child-click handling; the
        // type 21 binder registers the same id.
        holder.addOnClickListener(R.id.recommend_media_recommend_item_random);
    }

    /**
     * 绑定随机推荐的item
     */
    private void bindMediaRandomItem(BaseViewHolder holder, DataBean<MainFieldDataBean> item) {
        //加载图片
        if (isGifUrl(item.getPicUrl())) {
            // Unlike the type 4 binder, this one reads the album name from the field data rather
            // than the row, and applies no theme colors.
            ImageLoaderManager.getInstance().loadGif(holder.getView(R.id.recommend_iv_album_icon), item.getPicUrl(),
                    gifImageConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(holder.getView(R.id.recommend_iv_album_icon), item.getPicUrl(),
                    imageConfig);
        }
        //视频名称
        holder.setText(R.id.recommend_tv_video_name, item.getTitle());
        //设置左上角VIP等角标
        MainFieldDataBean mainFieldDataBean = item.getFieldData();
        if (mainFieldDataBean != null) {
            PayIconLoader
                    .newRequest()
                    .setPriceInfo(mainFieldDataBean.getPriceInfo())
                    .setPrice(mainFieldDataBean.getPrice(), false)
                    .setPublishType(mainFieldDataBean.getPublishType())
                    .setFlag(item.getFlag())
                    .into(holder.getView(R.id.recommend_iv_left_top));
            //vip低调标
            if (mainFieldDataBean.getPublishType() != 2) {
                holder.setVisible(R.id.recommend_ll_vip_pod_tag, false);
            } else {
                holder.setVisible(R.id.recommend_ll_vip_pod_tag, true);
            }
            //专辑名称
            holder.setText(R.id.recommend_tv_album_name, mainFieldDataBean.getAlbumName());
        } else {
            PayIconLoader
                    .newRequest()
                    .setFlag(item.getFlag())
                    .into(holder.getView(R.id.recommend_iv_left_top));
        }
        //换一首
        holder.addOnClickListener(R.id.recommend_media_recommend_item_random);
    }


    /**
     * 释放资源
     */
    private void releaseCallbacks() {
        // Releases run in registration order. extraItem is released separately because it is never
        // added to the list.
        for (Releasable r : releasableCallbacks) {
            r.release();
        }
        if (extraItem != null) {
            extraItem.release();
        }
    }

    /**
     * 初始化图片加载配置
     */
    private void initImageConfigs() {
        // The two configs differ only in setAsGif. Both use the default album drawable as
        // placeholder and error image, with a rounding radius read once here.
        imageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_media_album_default)
                .setErrorResId(R.drawable.common_media_album_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .build();
        gifImageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_media_album_default)
                .setErrorResId(R.drawable.common_media_album_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .setAsGif(true)
                .build();

    }

    /**
     * Binds type 2 rows through AlbumItemUtils.bindAlbumItemSimple.
     */
    private void bindVideoAlbumItem1(BaseViewHolder holder, DataBean<MainFieldDataBean> item) {
        AlbumItemUtils.bindAlbumItemSimple(holder, item);
        if (colorTheme != null) {
            holder.setTextColor(R.id.tv_video_album_name, colorTheme.titleColor);
        }
    }

    /**
     * 设置banner自动轮播
     */
    public void setBannersAutoPlay(boolean autoPlay) {
        if (bannerItem != null) {
            bannerItem.setAutoPlay(autoPlay);
        }
        if (secondBannerItem != null) {
            secondBannerItem.setAutoPlay(autoPlay);
        }
    }


    /**
     * Stores the theme for the next bind and forwards it only to the extra and Look album items.
     * Rows already on screen keep their colors until they are rebound, because nothing is notified
     * here.
     */
    public void setColorTheme(ColorTheme colorTheme) {
        this.colorTheme = colorTheme;
        if (extraItem != null) {
            extraItem.setColorTheme(colorTheme);
        }
        if (lookAlbumItem != null) {
            lookAlbumItem.setColorTheme(colorTheme);
        }
    }

    public void pauseBanners() {
        if (bannerItem != null) {
            bannerItem.pause();
        }
        if (secondBannerItem != null) {
            secondBannerItem.pause();
        }
    }

    /**
     * 44 is the first banner's row type and 57 the second's. Any other value, such as 0, pauses
     * both.
     */
    public void pauseBannersByType(int type) {
        switch (type) {
            case 44:
                if (bannerItem != null) {
                    bannerItem.pause();
                }
                break;
            case 57:
                if (secondBannerItem != null) {
                    secondBannerItem.pause();
                }
                break;
            default:
                pauseBanners();
                break;
        }
    }

    public void resumeBanners() {
        if (bannerItem != null) {
            bannerItem.resume();
        }
        if (secondBannerItem != null) {
            secondBannerItem.resume();
        }
    }

    /**
     * Uses the same type mapping as pauseBannersByType; unknown types resume both banners.
     */
    public void resumeBannersByType(int type) {
        switch (type) {
            case 44:
                if (bannerItem != null) {
                    bannerItem.resume();
                }
                break;
            case 57:
                if (secondBannerItem != null) {
                    secondBannerItem.resume();
                }
                break;
            default:
                resumeBanners();
                break;
        }
    }

    /**
     * Runs on the observed activity's ON_DESTROY. Callbacks are released first, then the observer
     * is removed and the reference cleared, so a second call only repeats the releases.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        releaseCallbacks();
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().getLifecycle().removeObserver(this);
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * 处理可见的item
     */
    public void startVisibleItems(List<DataBean<MainFieldDataBean>> data, int firstVisibleItemPosition,
                                  int lastVisibleItemPosition) {
        // Rejects a null list, a negative start, a reversed range or an end past the list. For
        // example, with 10 rows, the range 3..10 returns without doing anything.
        if (data == null || firstVisibleItemPosition < 0 || firstVisibleItemPosition > lastVisibleItemPosition
                || lastVisibleItemPosition >= data.size()) {
            return;
        }
        // Both ends are inclusive, so the range 2..4 checks three rows.
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            // Only row types 44, 46 and 59 trigger onItemVisible, on the first banner, Look video
            // and Look album items. Each matching row triggers one call, so two visible type-44
            // rows call it twice.
            if (data.get(i).getItemType() == 44) {
                if (bannerItem != null) {
                    bannerItem.onItemVisible();
                }
            } else if (data.get(i).getItemType() == 46) {
                if (lookVideoItem != null) {
                    lookVideoItem.onItemVisible();
                }
            } else if (data.get(i).getItemType() == 59) {
                if (lookAlbumItem != null) {
                    lookAlbumItem.onItemVisible();
                }
            }
        }
    }

    /**
     * 设置banner点击
     */
    public void setOnBannerClickListener(BannerAdapter.OnBannerClickListener<DataBean<MainFieldDataBean>> listener) {
        // One listener is shared by both banners and the promote item.
        if (bannerItem != null) {
            bannerItem.setOnBannerClickListener(listener);
        }
        if (secondBannerItem != null) {
            secondBannerItem.setOnBannerClickListener(listener);
        }
        if (promoteItem != null) {
            promoteItem.setOnPromoteClickListener(listener);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Type 33 rows hold a WaveView; its animation is stopped when the holder is recycled, so
        // it does not keep running on a view being reused.
        if (holder.getItemViewType() == 33) {
            WaveView waveView = (WaveView) holder.getView(R.id.recommend_wv_play_amin);
            waveView.stopWave();
        }
    }

    /**
     * 选中banner的指定位置
     */
    public void selectBannerItem(int itemPosition) {
        // Only the first banner is affected; the second banner has no selection call here.
        if (bannerItem != null) {
            bannerItem.selectItem(itemPosition);
        }
    }

    /**
     * h标题
     */
    private void bindTitleItem(BaseViewHolder holder, DataBean<MainFieldDataBean> item) {
        // Title binding is delegated to ClickUtils2 with the base adapter's context and the
        // current theme, which may be null.
        ClickUtils2.bindTitle(holder, item, mContext, colorTheme);
    }

    /**
     * The check is a case-sensitive substring match anywhere in the URL, so "a.gif?w=1" counts as
     * a GIF but "a.GIF" does not.
     */
    private boolean isGifUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains(".gif");
    }

    /**
     * No duplicate check is done, so a callback added twice is released twice.
     */
    @Override
    public void addReleasable(Releasable callback) {
        releasableCallbacks.add(callback);
    }

    /**
     * Passes the new rows straight to the base adapter.
     */
    @Override
    public void addData(@NonNull Collection<? extends DataBean<MainFieldDataBean>> newData) {
        super.addData(newData);
    }

    /**
     * Replaces all rows through the base adapter unchanged.
     */
    @Override
    public void setNewData(@Nullable List<DataBean<MainFieldDataBean>> data) {
        super.setNewData(data);
    }
}
