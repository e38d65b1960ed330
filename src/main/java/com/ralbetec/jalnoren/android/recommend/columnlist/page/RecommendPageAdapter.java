/*
 * Builds the grid adapter for a recommendation page. It binds a few item types to layouts through
 * its own methods and hands all other rows to a chain of delegates. Each row gets a span width
 * taken from the grid's total. The factory method connects that width calculation to the same list
 * the adapter is built from. Theme, banner clicks and the loading flag are passed from the adapter
 * to the delegates kept in fields, which the constructor always creates before any of those
 * setters can be called on the instance.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.page;

import style.StyleDelegate;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import banner.BannerDelegate;

import card.CardDelegate;

import carousel.CarouselDelegate;

import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.columnbase.util.BaseColumnListAdapter;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.widget.banner.BannerAdapter;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import data.DataDelegate;

import info.InfoDelegate;
import info.InfoFooterDelegate;
import info.InfoHeaderDelegate;
import info.InfoItemDelegate;

import java.util.List;

import listener.OnDataItemClickListener;

import look.LookDelegate;
import look.LookEntryDelegate;
import look.LookListDelegate;

import promote.PromoteColumnDelegate;
import promote.PromoteDelegate;

import tag.AudioTagLoader;

import theme.ColumnTheme;

import ui.ClickUtils2;
import ui.VideoAlbumBinder;

import utils.DimenUtils;
import utils.UrlUtils;

public class RecommendPageAdapter extends BaseColumnListAdapter {

    private StyleDelegate styleDelegate;
    private BannerDelegate bannerDelegate;
    private CarouselDelegate carouselDelegate;
    private DataDelegate dataDelegate;
    private LookDelegate lookDelegate;
    private PromoteDelegate promoteDelegate;
    private final ImageLoadConfig imageConfig;
    private final ImageLoadConfig gifConfig;

    // Item types 2 and 55 take half a row, 50 two thirds, 51 one third, all others the full row
    private static int computeSpanSize(List<DataBean<MainFieldDataBean>> data, int allSpan, GridLayoutManager layoutManager, int position) {
        // Worked with the 60-span grid the fragment uses: type 50 gives 60 / 3 * 2 = 40 and type
        // 51 gives 20, so one of each fills a row; types 2 and 55 give 30, so two share a row.
        int type = data.get(position).getItemType();
        switch (type) {
            case 50:
                return allSpan / 3 * 2;
            case 51:
                return allSpan / 3;
            case 2:
            case 55:
                return allSpan / 2;
        }
        return allSpan;
    }

    /**
     * allSpane has to be the grid's total span count. The lookup reads each row's item type by
     * position from the list passed here, not from whatever list the adapter holds later.
     */
    public static RecommendPageAdapter createAdapter(List<DataBean<MainFieldDataBean>> data, String sectionTitle, int allSpane, OnDataItemClickListener callback) {
        RecommendPageAdapter adapter = new RecommendPageAdapter(data, sectionTitle, callback);
        adapter.setSpanSizeLookup((layoutManager, position) -> computeSpanSize(data, allSpane, layoutManager, position));
        return adapter;
    }

    public RecommendPageAdapter(List<DataBean<MainFieldDataBean>> data, String sectionTitle, OnDataItemClickListener callback) {
        super(data);
        // Both configs use the default album drawable as placeholder and error image and round the
        // corners by the shared corner radius. Only the second decodes as GIF, and bindAlbumItem
        // picks between them from the URL.
        imageConfig = new ImageLoadConfig.Builder().setPlaceHolderResId(R.drawable.common_media_album_default).setErrorResId(R.drawable.common_media_album_default).setRoundingRadius(DimenUtils.getCornerRadius()).setRoundedCorners(true).build();
        gifConfig = new ImageLoadConfig.Builder().setPlaceHolderResId(R.drawable.common_media_album_default).setErrorResId(R.drawable.common_media_album_default).setRoundingRadius(DimenUtils.getCornerRadius()).setRoundedCorners(true).setAsGif(true).build();

        // These four item types are bound by this class's own methods. Every other type goes to
        // the delegates registered below.
        addItemType(16,
                R.layout.common_page_engine_item_title,
                this::bindTitleItem);
        addItemType(20,
                R.layout.common_page_engine_item_divider,
                this::bindDividerItem);

        addItemType(2,
                R.layout.common_page_engine_item_video_album_1,
                this::bindVideoAlbumItem);

        addItemType(4,
                R.layout.recommend_item_media_single,
                this::bindAlbumItem);

        // Of the delegates, only style, banner, carousel and promote are used after construction:
        // setTheme, setOnBannerClickListener and setLoading reach them through these fields.
        styleDelegate = new StyleDelegate();
        addDelegate(styleDelegate);

        bannerDelegate = new BannerDelegate(sectionTitle);
        addDelegate(bannerDelegate);

        dataDelegate = new DataDelegate(callback);
        addDelegate(dataDelegate);

        addDelegate(new LookEntryDelegate());
        carouselDelegate = new CarouselDelegate();
        addDelegate(carouselDelegate);
        lookDelegate = new LookDelegate("Look", callback);
        addDelegate(lookDelegate);
        addDelegate(new LookListDelegate());
        addDelegate(new PromoteColumnDelegate(sectionTitle, callback));

        addDelegate(new InfoHeaderDelegate());
        addDelegate(new InfoItemDelegate());
        addDelegate(new InfoFooterDelegate());
        addDelegate(new InfoDelegate("look_page_info", callback));
        promoteDelegate = new PromoteDelegate();
        addDelegate(promoteDelegate);

        addDelegate(new CardDelegate());
    }

    /**
     * Binds a single-media row. It picks GIF or still-image loading from the URL, fills the title
     * and album name, and sets the corner tag and the VIP tag from the field data.
     */
    private void bindAlbumItem(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        String url = item.getPicUrl();
        if (UrlUtils.isGif(url)) {
            ImageLoaderManager.getInstance().loadGif(helper.getView(R.id.recommend_iv_album_icon), url, gifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(helper.getView(R.id.recommend_iv_album_icon), url, imageConfig);
        }
        helper.setText(R.id.recommend_tv_video_name, item.getTitle());
        helper.setText(R.id.recommend_tv_album_name, item.getAlbumName());

        // Without field data, only the item's flag feeds the corner tag and the VIP tag is hidden.
        MainFieldDataBean fieldData = item.getFieldData();
        if (fieldData != null) {
            AudioTagLoader.create()
                    .priceInfo(fieldData.getPriceInfo())
                    .price(fieldData.getPrice(), false)
                    .publishType(fieldData.getPublishType())
                    .flag(item.getFlag())
                    .into(helper.getView(R.id.recommend_iv_left_top));

            // The VIP tag shows only for publish type 2 when the current account is not VIP. Each
            // branch sets visibility explicitly because a recycled view keeps the previous row's
            // state.
            if (fieldData.getPublishType() == 2 && !AccountCentre.getInstance().isVip()) {
                helper.setVisible(R.id.recommend_ll_vip_pod_tag, true);
            } else {
                helper.setVisible(R.id.recommend_ll_vip_pod_tag, false);
            }
        } else {
            AudioTagLoader.create()
                    .flag(item.getFlag())
                    .into(helper.getView(R.id.recommend_iv_left_top));
            helper.setVisible(R.id.recommend_ll_vip_pod_tag, false);
        }

        // Theme colours are applied only once a theme has been set; until then the layout's own
        // text colours stay.
        if (theme != null) {
            helper.setTextColor(R.id.recommend_tv_video_name, theme.primaryTextColor);
            helper.setTextColor(R.id.recommend_tv_album_name, theme.secondaryTextColor);
        }

        // Clicks on this view reach the adapter's item-child click listener, which gets the
        // position rather than the item.
        helper.addOnClickListener(R.id.recommend_media_recommend_item_random);
    }


    private void bindDividerItem(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        View divider = helper.getView(R.id.divider);
        // With no theme set, the divider keeps its layout background.
        if (theme != null) {
            divider.setBackgroundColor(theme.dividerColor);
        }
    }

    private void bindVideoAlbumItem(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        // The shared binder fills the row first, so the theme colour set next overrides its name
        // colour.
        VideoAlbumBinder.bind(helper, item);
        if (theme != null) {
            helper.setTextColor(R.id.tv_video_album_name, theme.primaryTextColor);
        }
    }

    private void bindTitleItem(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        // The theme may be null here, since this passes it on before any setTheme call.
        ClickUtils2.bindTitle(helper, item, mContext, theme);
    }

    @Override
    public void setTheme(ColumnTheme theme) {
        // Storing the theme in the base class is what the binders above read. Among the delegates,
        // only the style delegate receives it.
        super.setTheme(theme);
        if (styleDelegate != null) {
            styleDelegate.setTheme(theme);
        }
    }

    @Override
    public void setNewData(@Nullable List<DataBean<MainFieldDataBean>> data) {
        // Banner and carousel delegates are put into the loading state before the new list is
        // handed over. Nothing in this class sets the flag back to false.
        setLoading(true);
        super.setNewData(data);
    }

    /**
     * One listener serves banner, carousel and promote clicks. The caller tells them apart only by
     * the item and view it receives.
     */
    public void setOnBannerClickListener(BannerAdapter.OnBannerClickListener<DataBean<MainFieldDataBean>> listener) {
        if (bannerDelegate != null) {
            bannerDelegate.setOnBannerClickListener(listener);
        }
        if (carouselDelegate != null) {
            carouselDelegate.setOnBannerClickListener(listener);
        }
        if (promoteDelegate != null) {
            promoteDelegate.setOnPromoteClickListener(listener);
        }
    }

    /**
     * Only the banner and carousel delegates take the loading state.
     */
    public void setLoading(boolean isLoading) {
        if (bannerDelegate != null) {
            bannerDelegate.setLoading(isLoading);
        }
        if (carouselDelegate != null) {
            carouselDelegate.setLoading(isLoading);
        }
    }
}
