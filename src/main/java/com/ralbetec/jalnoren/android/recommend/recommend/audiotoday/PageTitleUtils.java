package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.more.areainfo.CommonAreaInfoMoreActivity;

/**
 * The title row of a flattened page list (common_page_engine_item_title) and the area's "more" page
 * that its "more" entry opens.
 */
public final class PageTitleUtils {

    private PageTitleUtils() {
    }

    /** Look of a title row: decoration drawable, top margin in px (negative: none), text colour. */
    public static class TitleStyle {
        final int decorationRes;
        final int marginTop;
        final int textColorRes;

        public TitleStyle(int decorationRes, int marginTop, int textColorRes) {
            this.decorationRes = decorationRes;
            this.marginTop = marginTop;
            this.textColorRes = textColorRes;
        }
    }

    /** Binds the area title; the "more" entry shows when the area has more, and clicks go to the item child listener. */
    public static void bindTitle(BaseViewHolder holder, DataBean<MainFieldDataBean> item, Context context, TitleStyle style) {
        holder.setText(R.id.tv_title_text, item.getTitle());
        holder.setTextColor(R.id.tv_title_text, ContextCompat.getColor(context, style.textColorRes));
        holder.setBackgroundRes(R.id.iv_title_decoration, style.decorationRes);
        if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = Math.max(style.marginTop, 0);
        }
        holder.setVisible(R.id.ll_title_more, item.isMore());
        holder.addOnClickListener(R.id.ll_title_more);
    }

    /** Opens the "more" page of the title's area (its module decides the list), tagged with the source. */
    public static void jumpMore(DataBean<MainFieldDataBean> item, String source, Bundle extras) {
        Context context = BBModuleManager.getContext();
        Intent intent = new Intent(context, CommonAreaInfoMoreActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(CommonAreaInfoMoreActivity.KEY_MODULE_CODE, item.getModuleCode())
                .putExtra(CommonAreaInfoMoreActivity.KEY_PAGE_SOURCE, source)
                .putExtra("KEY_MODULE_NAME", item.getCurrentAreaName())
                .putExtra("page_id", item.getPageId())
                .putExtra("area_id", item.getAreaId())
                .putExtra("title", item.getTitle())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
