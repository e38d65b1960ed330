/*
 * Binds the rows of an English-learning column list in a RecyclerView grid. The constructor
 * prepares image-load settings and registers a layout and a convert method for each item type; the
 * adapter base then calls the matching method for each row. Each ImageLoaderManager call picks the
 * GIF variant of a setting when isGifUrl finds ".gif" in the URL. createWithSpan builds the
 * adapter and sets how many grid columns each type takes, reading types from the same list the
 * adapter holds.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.english;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.columnbase.util.BaseColumnListAdapter;
import com.ralbetec.jalnoren.base.album.cover.CoverUrlHelper;
import com.ralbetec.jalnoren.base.engine.binder.PromoteBinder;
import com.ralbetec.jalnoren.base.engine.binder.TitleBinder;
import com.ralbetec.jalnoren.base.engine.layout.ScrollColumnLayoutHelper;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.util.TimeUtils;
import com.ralbetec.jalnoren.core.service.util.marktag.MarkTagBuilder;
import com.ralbetec.jalnoren.core.service.util.marktag.MarkTags;

import java.util.List;

/**
 * 专题-看英语
 */
public class EnglishAdapter extends BaseColumnListAdapter implements LifecycleObserver {

    /**
     * Settings come in static and GIF pairs; this rounded pair uses the video list placeholder and
     * is shared by album covers, single recommends and word packages.
     */
    private ImageLoadConfig roundedConfig;

    private ImageLoadConfig roundedGifConfig;

    /**
     * The scene pair is rounded with the study scene placeholder and is used only for the two
     * radio station images.
     */
    private ImageLoadConfig sceneConfig;

    private ImageLoadConfig sceneGifConfig;

    /**
     * The plain pair has no placeholder or error resource (0) but is rounded; it serves picture
     * books, and its GIF version also sets the SOURCE disk cache strategy.
     */
    private ImageLoadConfig plainConfig;

    private ImageLoadConfig plainGifConfig;

    /**
     * The word pair has the daily word placeholder and no rounding, and serves the daily word
     * background.
     */
    private ImageLoadConfig wordConfig;

    private ImageLoadConfig wordGifConfig;

    /**
     * Used only with Glide directly for the daily word card, not through ImageLoaderManager.
     */
    private RequestOptions placeholderOptions;

    public EnglishAdapter(List<DataBean<MainFieldDataBean>> data, String columnName) {
        super(data);

        placeholderOptions = new RequestOptions()
                .placeholder(R.drawable.common_tab_img_default)
                .error(R.drawable.common_tab_img_default);

        roundedConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.recommend_video_list_item_bg_default)
                .setErrorResId(R.drawable.recommend_video_list_item_bg_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .build();
        roundedGifConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.recommend_video_list_item_bg_default)
                .setErrorResId(R.drawable.recommend_video_list_item_bg_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .setAsGif(true)
                .build();

        sceneConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.study_scene_default)
                .setErrorResId(R.drawable.study_scene_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .build();
        sceneGifConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.study_scene_default)
                .setErrorResId(R.drawable.study_scene_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .setAsGif(true)
                .build();

        plainConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(0)
                .setErrorResId(0)
                .setRoundedCorners(true)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .build();
        plainGifConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(0)
                .setErrorResId(0)
                .setRoundedCorners(true)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setDiskCacheStrategy(ImageLoadConfig.DiskCache.SOURCE)
                .setAsGif(true)
                .build();

        wordConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.recommend_daily_word_bg_default)
                .setErrorResId(R.drawable.recommend_daily_word_bg_default)
                .build();
        wordGifConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.recommend_daily_word_bg_default)
                .setErrorResId(R.drawable.recommend_daily_word_bg_default)
                .setAsGif(true)
                .build();

        // Each call ties an item type to a layout and a convert method; type 20 passes null, so
        // its divider layout is shown with nothing bound.
        registerItemType(16, R.layout.common_page_engine_item_title, this::convertTitle);
        registerItemType(20, R.layout.common_page_engine_item_divider, null);
        registerItemType(14, R.layout.common_page_engine_item_promote, this::convertPromote);
        registerItemType(22, R.layout.recommend_item_daily_word, this::convertDailyWord);
        registerItemType(24, R.layout.recommend_item_radio_station, this::convertRadioStation);
        addLayoutHelper(new ScrollColumnLayoutHelper(columnName, "Look_English", R.layout.recommend_look_item_column_horizontal_scroll));
        // 专辑
        registerItemType(2, R.layout.common_page_engine_item_video_album_1, this::convertVideoAlbum);
        registerItemType(26, R.layout.recommend_item_single_recommend_learning_english, this::convertSingleRecommend);
        registerItemType(25, R.layout.recommend_item_word_learning_package, this::convertWordPackage);
        registerItemType(27, R.layout.recommend_item_audio_picture_book, this::convertPictureBook);
    }

    public void convertVideoAlbum(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        // The cover URL comes from CoverUrlHelper, not from getPicUrl as in the other convert
        // methods.
        String icon = CoverUrlHelper.getInstance().getCoverUrl(item);

        if (isGifUrl(icon)) {
            ImageLoaderManager.getInstance().loadGif((ImageView) helper.getView(com.ralbetec.jalnoren.base.R.id.iv_video_album_icon),
                    icon, roundedGifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(com.ralbetec.jalnoren.base.R.id.iv_video_album_icon),
                    icon, roundedConfig);
        }

        // 标题
        helper.setText(com.ralbetec.jalnoren.base.R.id.tv_video_album_name, item.getTitle());

        // A null or empty serial info hides the episode label; both branches set visibility
        // because RecyclerView reuses holders, so a label shown for one row would otherwise stay
        // for the next.
        if (TextUtils.isEmpty(item.getSerialInfo())) {
            helper.setVisible(com.ralbetec.jalnoren.base.R.id.tv_video_album_no, false);
        } else {
            //更新至xx集
            helper.setVisible(com.ralbetec.jalnoren.base.R.id.tv_video_album_no, true);
            helper.setText(com.ralbetec.jalnoren.base.R.id.tv_video_album_no, item.getSerialInfo());
        }

        MainFieldDataBean fieldData = item.getFieldData();

        // When field data exists and is not a recommended video record, the tag gets price info,
        // price and mark tag as well as the flag; otherwise, including null field data, only the
        // flag is set.
        if (fieldData != null && !fieldData.isRecommendVideoRecord()) {
            MarkTagBuilder _markTagView = MarkTags.create();
            _markTagView.setPriceInfo(fieldData.getPriceInfo());
            _markTagView.setPrice(fieldData.getPrice(), false);
            _markTagView.setMarkTag(fieldData.getMarkTag(), false);
            _markTagView.setFlag(item.getFlag());
            _markTagView.into((ImageView) helper.getView(com.ralbetec.jalnoren.base.R.id.iv_video_album_tag1));
        } else {
            MarkTagBuilder _markTagView = MarkTags.create();
            _markTagView.setFlag(item.getFlag());
            _markTagView.into((ImageView) helper.getView(com.ralbetec.jalnoren.base.R.id.iv_video_album_tag1));
        }
    }

    public void convertPromote(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        PromoteBinder.bind(helper, item);
    }

    public void convertTitle(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        // mContext and titleConfig are inherited from the base adapter, not declared here.
        TitleBinder.bind(helper, item, mContext, titleConfig);
    }

    private void convertPictureBook(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        if (isGifUrl(item.getPicUrl())) {
            ImageLoaderManager.getInstance().loadGif((ImageView) helper.getView(R.id.iv_picture_book_img), item.getPicUrl(), plainGifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.iv_picture_book_img), item.getPicUrl(), plainConfig);
        }

        helper.setText(R.id.tv_picture_book_title, item.getTitle());
    }

    private void convertDailyWord(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        // Glide.with throws for a destroyed activity, so the card load is skipped once the
        // activity is gone while the rest of the row still binds.
        if (ActivityUtils.isActivityAlive(mContext)) {
            Glide.with(mContext).load(item.getPicUrl()).apply(placeholderOptions).into((ImageView) helper.getView(R.id.iv_daily_word_card));
        }

        MainFieldDataBean data = item.getFieldData();
        // The background and English text are set only when field data exists; the Chinese title
        // below is always set.
        if (data != null) {
            if (isGifUrl(data.getBgUrl())) {
                ImageLoaderManager.getInstance().loadGif((ImageView) helper.getView(R.id.iv_daily_word_bg), data.getBgUrl(), wordGifConfig);
            } else {
                ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.iv_daily_word_bg), data.getBgUrl(), wordConfig);
            }
            helper.setText(R.id.tv_daily_word_en, data.getName_En());
        }

        helper.setText(R.id.tv_daily_word_cn, item.getTitle());
    }

    private void convertRadioStation(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        List<DataBean<MainFieldDataBean>> children = item.getAggregationList();
        // A null list returns before the click listeners below are added, so neither image reports
        // clicks for that row.
        if (children == null) {
            return;
        }

        // Only the first two children are used: index 0 fills the morning image and index 1 the
        // night image; with one child only the morning image loads, and extra children are
        // ignored.
        for (int i = 0; i < children.size(); i++) {
            DataBean<MainFieldDataBean> child = children.get(i);
            if (i == 0) {
                if (isGifUrl(child.getPicUrl())) {
                    ImageLoaderManager.getInstance().loadGif((ImageView) helper.getView(R.id.iv_radio_station_morning), child.getPicUrl(), sceneGifConfig);
                } else {
                    ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.iv_radio_station_morning), child.getPicUrl(), sceneConfig);
                }
            } else if (i == 1) {
                if (isGifUrl(child.getPicUrl())) {
                    ImageLoaderManager.getInstance().loadGif((ImageView) helper.getView(R.id.iv_radio_station_night), child.getPicUrl(), sceneGifConfig);
                } else {
                    ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.iv_radio_station_night), child.getPicUrl(), sceneConfig);
                }
            }
        }

        // Both images are click targets even when fewer than two children exist; EnglishFragment's
        // onClickRadio ignores clicks in that case.
        helper.addOnClickListener(R.id.iv_radio_station_morning);
        helper.addOnClickListener(R.id.iv_radio_station_night);
    }

    private void convertSingleRecommend(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        if (isGifUrl(item.getPicUrl())) {
            ImageLoaderManager.getInstance().loadGif((ImageView) helper.getView(R.id.iv_single_recommend_learning_english_img), item.getPicUrl(), roundedGifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.iv_single_recommend_learning_english_img), item.getPicUrl(), roundedConfig);
        }

        MainFieldDataBean data = item.getFieldData();
        if (data != null) {
            // Duration is a string of seconds, turned into milliseconds: "90" gives 90000. A null
            // or non-numeric value leaves the time blank.
            try {
                helper.setText(R.id.tv_single_recommend_learning_english_time, TimeUtils.formatDuration(Long.parseLong(data.getDuration()) * 1000));
            } catch (NumberFormatException e) {
                helper.setText(R.id.tv_single_recommend_learning_english_time, "");
            }
        }

        helper.setText(R.id.tv_single_recommend_learning_english_title, item.getTitle());
    }

    private void convertWordPackage(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        if (isGifUrl(item.getPicUrl())) {
            ImageLoaderManager.getInstance().loadGif((ImageView) helper.getView(R.id.iv_word_learning_package_img), item.getPicUrl(), roundedGifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.iv_word_learning_package_img), item.getPicUrl(), roundedConfig);
        }

        helper.setText(R.id.tv_word_learning_package_title, item.getTitle());
    }

    /**
     * True only for a non-empty URL containing the lowercase text ".gif" anywhere: "a.gif?w=2"
     * counts as a GIF, while "a.GIF" and null do not.
     */
    private boolean isGifUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains(".gif");
    }

    /**
     * The span lookup reads types from items, the same list handed to the adapter, so positions in
     * it must match the adapter's rows.
     */
    public static EnglishAdapter createWithSpan(final List<DataBean<MainFieldDataBean>> items, String columnName, final int allSpan) {
        EnglishAdapter adapter = new EnglishAdapter(items, columnName);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int itemType = items.get(position).getItemType();

                // Integer division rounds down: with the fragment's 60 columns, half is 30, a
                // third is 20 and a fifth is 12. So types 2 and 26 sit two to a row, 25 and 27
                // three to a row, and any unlisted type five to a row.
                int unitSpan = allSpan;
                int halfSpan = unitSpan / 2;
                int fiveSpan = unitSpan / 5;
                int thridSpan = unitSpan / 3;
                // Types 16, 20, 18, 14, 22 and 24 all fill the whole row.
                switch (itemType) {
                    case 16:
                        // title布局
                    case 20:
                    case 18:
                    case 14:
                    case 22:
                        return unitSpan;
                    case 2:
                        return halfSpan;
                    case 24:
                        return unitSpan;
                    case 26:
                        return halfSpan;
                    case 25:
                    case 27:
                        return thridSpan;
                    default:
                        return fiveSpan;
                }
            }
        });
        return adapter;
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public void release() {
    }

}
