/*
 * Hosts the English-learning column as a grid list, connecting EnglishAdapter to click handling,
 * logging and navigation. initRecommendAdapter builds the adapter with 60 grid columns and a
 * child-click listener. That listener first stores the tapped row in mCurrentData, then dispatches
 * by view id to the more, promote, close or radio handlers, which all read that field.
 * getPageClickListener wraps each navigation with logging, and getDataChangeStrategy builds the
 * data strategy from the column arguments.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.english;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.TopRecommendFragment;
import com.ralbetec.jalnoren.android.recommend.columnbase.ui.ColumnListFragment;
import com.ralbetec.jalnoren.android.recommend.strategy.change.DataChangeStrategy;
import com.ralbetec.jalnoren.android.recommend.log.RecommendLogger;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.engine.action.PromoteClickHandler;
import com.ralbetec.jalnoren.base.engine.action.PromoteClosePopup;
import com.ralbetec.jalnoren.base.engine.binder.PromoteBinder;
import com.ralbetec.jalnoren.base.engine.binder.TitleBinder;
import com.ralbetec.jalnoren.base.pageengine.base.PageClickListener;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.AlbumStatUtils;
import com.ralbetec.jalnoren.base.utils.AnalyticsLogger;
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.jalnoren.core.service.util.track.EventTracker;

import java.util.List;

/**
 * 专题-看英语
 */
public class EnglishFragment extends ColumnListFragment<EnglishAdapter> {

    /**
     * 当前选中数据
     */
    private DataBean<MainFieldDataBean> mCurrentData;

    /**
     * Runs the base parseDataCode on the stored row; onClickPromote passes it to the promote
     * handler as a callback.
     */
    private void parseCurrentData() {
        parseDataCode(mCurrentData);
    }

    private void onClickMore() {
        RecommendLogger.logEvent(mCurrentData.getCurrentAreaName() + "更多");
        AnalyticsLogger.trackButtonClick("好看页", getColumnName(), mCurrentData, "更多");

        // A "ChannelColumn" header switches the host's channel to the header's ID. The target
        // fragment must be a TopRecommendFragment or null, or the cast fails. Any other tag opens
        // the more page through TitleBinder.
        if ("ChannelColumn".equals(mCurrentData.getHeaderMoreTag())) {
            TopRecommendFragment fg = (TopRecommendFragment) getTargetFragment();
            if (fg != null) {
                fg.selectChannel(mCurrentData.getHeaderMoreID());
            }
        } else {
            TitleBinder.openMore(mCurrentData, getColumnName(), null);
        }
    }

    private void onPromoteCloseClick(View clickView, final int position) {
        RecommendLogger.logEvent(mCurrentData.getCurrentAreaName() + "关闭");
        // The position is captured when the close icon is tapped, while mCurrentData is read only
        // when the popup option is tapped.
        PromoteClosePopup.show(clickView, R.layout.common_view_promote_close,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PromoteBinder.remove(adapter, position);

                        RecommendLogger.logEvent(mCurrentData.getCurrentAreaName() + "不感兴趣");

                        // 统计
                        AnalysisManager.recordEvent("b001", "close_click1",
                                mCurrentData.getCurrentAreaName());

                        String columnName = "好看_" + getColumnName();
                        EventTracker.track(mCurrentData.getTitle(), "关闭推广位",
                                "推广位", columnName, "常规显示");
                    }
                });
    }

    private void onClickPromote() {
        String columnName = "好看_" + getColumnName();
        AnalyseDataBuilder tracker = new AnalyseDataBuilder(columnName);
        tracker.withKey("PROMOTE_ENGLISH");
        tracker.setCategory("推广位");
        tracker.withTitle(mCurrentData.getTitle());

        // The tracker carries the column name prefixed with "好看_", a key, a category and the row
        // title; parseCurrentData is handed over as a callback.
        PromoteClickHandler.handle(mCurrentData, tracker, () -> parseCurrentData());
    }

    private void onClickRadio(View clickView) {
        List<DataBean<MainFieldDataBean>> entries = mCurrentData.getAggregationList();
        // With fewer than two entries it returns before any logging, matching the two images the
        // adapter binds.
        if (entries == null || entries.size() < 2) {
            return;
        }

        DataBean<MainFieldDataBean> entry = null;
        if (R.id.iv_radio_station_morning == clickView.getId()) {
            entry = entries.get(0);
        } else if (R.id.iv_radio_station_night == clickView.getId()) {
            entry = entries.get(1);
        }

        RecommendLogger.logClick(entry);
        AnalyticsLogger.trackItemClick("好看页", getColumnName(), entry);

        // The listener is built for the chosen entry rather than the whole row, so the logging
        // overrides report that child item.
        PageEngineUtils.parseDataCode(entry, getPageClickListener(entry));
    }

    @Override
    public void onDialogShow(int type, Dialog activityDialog, CommonDialogInterface commonDialogInterface) {

    }

    @Override
    public void onAdDismiss(int pageType, int nextPageType) {

    }

    @Override
    public void onAdFailed(int type, String msg) {

    }

    @Override
    protected DataChangeStrategy getDataChangeStrategy() {
        String pageId = "";
        // getArguments must not be null here; a missing bean leaves the page ID empty.
        ColumnBean columnBean = getArguments().getParcelable("column-bean");
        if (columnBean != null) {
            pageId = columnBean.getPageID();
        }

        return new EnglishDataStrategy(pageId);
    }

    @Override
    protected int getAllSpan() {
        // 60 divides evenly by 2, 3 and 5, so the adapter's half, third and fifth spans come out
        // whole as 30, 20 and 12.
        return 60;
    }

    @Override
    protected String getPageInfo() {
        return "page_home_column";
    }

    @Override
    protected PageClickListener getPageClickListener(DataBean<MainFieldDataBean> bean) {
        // Each override calls super first, so the navigation happens, and then logs.
        return new PageClickListener(bean, getColumnBean(), getSectionPage(), "", mController) {

            @Override
            public void turnToEnglishWordPlay() {
                super.turnToEnglishWordPlay();
                RecommendLogger.logJump(bean);
            }

            @Override
            public void turnToBabyMiniProgram() {
                super.turnToBabyMiniProgram();
                AnalyticsLogger.trackMiniProgramClick("好看页", EnglishFragment.this.getColumnName(), bean);
            }

            @Override
            public void turnToMediaAlbum() {
                super.turnToMediaAlbum();
                // With null field data the navigation has already run, but the album stats and
                // jump log are skipped.
                if (bean.getFieldData() == null) {
                    return;
                }
                AlbumStatUtils.trackAlbumClick(bean.getFieldData().getPrice(), bean.getAlbumId(), bean.getTitle());
                RecommendLogger.logJump(bean);
            }

            @Override
            public void turnToAlbumMediaRef() {
                super.turnToAlbumMediaRef();
                RecommendLogger.logJump(bean);
            }

            @Override
            public void turnToAudioPictureBook() {
                super.turnToAudioPictureBook();
                RecommendLogger.logJump(bean);
            }

            @Override
            public void turnToWordCardLearningPackage() {
                super.turnToWordCardLearningPackage();
                RecommendLogger.logJump(bean);
            }

            @Override
            public void analyzeRouteParams(@Nullable String clsName, @Nullable String routeId, @Nullable String params) {
                super.analyzeRouteParams(clsName, routeId, params);
                // Only a "Vip" route records the extra event.
                if ("Vip".equals(clsName)) {
                    AnalysisManager.recordEvent("c019", "butter_click", "好看页入口");
                }
            }
        };
    }

    @Override
    protected boolean onItemClickAndInterrupted(DataBean<MainFieldDataBean> item, View view) {
        // Logs every item click, then leaves the interrupt decision to the base class.
        RecommendLogger.logClick(item);
        return super.onItemClickAndInterrupted(item, view);
    }

    @Override
    protected EnglishAdapter initRecommendAdapter(final List<DataBean<MainFieldDataBean>> items, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new GridItemDecoration());
        EnglishAdapter adapter = EnglishAdapter.createWithSpan(items, getColumnName(), getAllSpan());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored first because every handler below reads mCurrentData instead of taking
                // the row as a parameter.
                mCurrentData = items.get(position);

                int viewId = view.getId();

                // More, close and radio clicks return after their own logging. A promote image
                // click and any unmatched id fall through to the generic click log below.
                if (R.id.ll_title_more == viewId) {
                    onClickMore();
                    return;
                } else if (R.id.iv_promote_img == viewId) {
                    onClickPromote();
                } else if (R.id.iv_promote_close == viewId) {
                    onPromoteCloseClick(view, position);
                    return;
                } else if (R.id.iv_radio_station_morning == viewId
                        || R.id.iv_radio_station_night == viewId) {
                    onClickRadio(view);
                    return;
                }

                RecommendLogger.logClick(mCurrentData);
                AnalyticsLogger.trackItemClick("好看页", getColumnName(), mCurrentData);
            }
        });

        return adapter;
    }

}
