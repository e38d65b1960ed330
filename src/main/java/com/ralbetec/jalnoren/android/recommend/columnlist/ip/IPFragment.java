/*
 * Shows a column as a 20-unit grid filled by IPAdapter, with the column's mixture flag turning on
 * the song/animation label. Scene tile width comes from the data change strategy's scene span
 * count, read again at each layout. A time broadcast receiver is registered in init and
 * unregistered in onDestroy. Whenever the current scene mode differs from the adapter's, it
 * updates the mode and redraws every row. Clicks with a data code go to GeneralPathJumpUtil and
 * are logged with or without the scene tag.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.ip;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.android.recommend.columnbase.ui.ColumnListFragment;
import com.ralbetec.jalnoren.android.recommend.strategy.change.DataChangeStrategy;
import com.ralbetec.jalnoren.base.pageengine.base.PageClickListener;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.utils.GeneralPathJumpUtil;
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder;
import com.ralbetec.jalnoren.base.utils.scene.SceneHelper;
import com.ralbetec.jalnoren.base.utils.scene.SceneTimeTickReceiver;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import java.util.List;

public class IPFragment extends ColumnListFragment<IPAdapter> {

    /**
     * One instance serves as both the data change strategy and the source of the scene span count.
     */
    private IPDataChangeStrategy dataChangeInterface = new IPDataChangeStrategy();
    private Integer getSceneSpan() {
        return dataChangeInterface.getSceneSpanCount();
    }
    @Override
    protected IPAdapter initRecommendAdapter(List<DataBean<MainFieldDataBean>> data,
                                              RecyclerView rv) {
        // Passes a lambda, not a number, so the span lookup sees the strategy's current count each
        // time.
        return IPAdapter.createAdapter(data, getColumnBean().getDataValueBean().isMixture(),

                () -> getSceneSpan());
    }


    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private SceneTimeTickReceiver timeTickReceiver;

    @Override
    protected int getAllSpan() {
        // Total units per row; the adapter's 20-unit items fill a row and scene tiles take 20
        // divided by the scene span.
        return 20;
    }

    private void registerTimeTickReceiver() {
        IntentFilter filePathTime = new IntentFilter();
        // ACTION_TIME_TICK arrives each minute and ACTION_TIME_CHANGED when the clock is set, so a
        // scene mode boundary is noticed within a minute.
        filePathTime.addAction(Intent.ACTION_TIME_TICK);
        filePathTime.addAction(Intent.ACTION_TIME_CHANGED);
        timeTickReceiver = new SceneTimeTickReceiver(new SceneTimeTickReceiver.Callback() {
            /**
             * 有变化通知
             */
            @Override
            public void onTimeChanged() {
                // The adapter may still be null if a broadcast comes before it is created.
                if (adapter != null) {
                    if (adapter.getSceneMode() != SceneHelper.getCurrentSceneMode()) {
                        adapter.setSceneMode(SceneHelper.getCurrentSceneMode());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mActivity.registerReceiver(timeTickReceiver, filePathTime);
    }

    @Override
    protected void init(View parentView, Bundle savedInstanceState) {
        super.init(parentView, savedInstanceState);
        // Registered once per init; onDestroy undoes it.
        registerTimeTickReceiver();
    }

    @Override
    protected DataChangeStrategy getDataChangeStrategy() {
        return dataChangeInterface;
    }

    @Override
    protected boolean onItemClickAndInterrupted(DataBean<MainFieldDataBean> data, View view) {
        // Both branches log c003 with id_title. When a jump was handled, the current scene tag is
        // appended and the click is consumed.
        // Links and routes are opened here; any other data code is left to the page click.
        boolean[] jump = {!android.text.TextUtils.isEmpty(data.getDataCode())};
        // The one-element array lets the lambda change the flag from inside the callback; if
        // dispatchJump runs it, the click counts as not handled.
        GeneralPathJumpUtil.dispatchJump(data, new AnalyseDataBuilder(getColumnName()), () -> jump[0] = false);
        if (jump[0]) {
            UmengAssistHelper.eventPot("c003", getColumnBean().getColumnID(),data.getId()+"_"+data.getTitle()+"_"+ SceneHelper.getCurrentSceneTag());
            return true;
        }else {
            UmengAssistHelper.eventPot("c003", getColumnBean().getColumnID(),data.getId()+"_"+data.getTitle());
            return false;
        }
    }


    @Override
    protected PageClickListener getPageClickListener(DataBean<MainFieldDataBean> dataBean) {
        // Passes an empty string for the fourth argument, alongside the column, section page and
        // controller.
        return new PageClickListener(dataBean, getColumnBean(), getSectionPage(), "", mController);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when no receiver was ever registered.
        if (timeTickReceiver != null) {
            mActivity.unregisterReceiver(timeTickReceiver);
        }
    }

    /**
     * Dialog and ad callbacks are deliberately left empty for this column.
     */
    @Override
    public void onDialogShow(int position, Dialog iDialog, CommonDialogInterface iCommonDialog) {
    }

    @Override
    public void onAdFailed(int position, String errorMessage) {

    }

    @Override
    public void onAdDismiss(int type, int position) {

    }
}
