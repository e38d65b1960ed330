package com.ralbetec.jalnoren.core.service.util.payicon;

import android.view.View;
import android.widget.ImageView;

import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.util.PageEngineStyleUtils;
import com.ralbetec.jalnoren.core.service.R;

/**
 * Picks the corner icon of a list item. A paid item (price info of type 0, 2 or 3 with a price, or
 * type 4; without price info, a positive price) shows the VIP tag; otherwise the mark type shows
 * 1 new, 2 hot, 3 recommended; else the icon is hidden. A mark tag given with preferMark = true wins
 * over the paid state. Without a mark type, the item flag (page-engine mark type: 1 hot, 2 new,
 * 3 recommended, 4 VIP) decides.
 */
public class PayIconRequest {
    private PriceInfoBean priceInfo;
    private double price;
    private boolean priceAsVip;
    private String markTag;
    private boolean preferMark;
    private int markType;
    private int flag;

    public PayIconRequest setPriceInfo(PriceInfoBean priceInfo) {
        this.priceInfo = priceInfo;
        return this;
    }

    /**
     * asVip: a positive price counts as paid even when the price info says otherwise.
     */
    public PayIconRequest setPrice(double price, boolean asVip) {
        this.price = price;
        this.priceAsVip = asVip;
        return this;
    }

    public PayIconRequest setMarkTag(String markTag, boolean preferMark) {
        this.markTag = markTag;
        this.preferMark = preferMark;
        return this;
    }

    public PayIconRequest setMarkType(int markType) {
        this.markType = markType;
        return this;
    }

    public PayIconRequest setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    boolean isPaid() {
        if (priceAsVip && price > 0 || publishType == 2) {
            return true;
        }
        if (priceInfo == null || priceInfo.getPriceType() == -1) {
            return price > 0;
        }
        switch (priceInfo.getPriceType()) {
            case 0:
            case 2:
            case 3:
                return priceInfo.getPrice() > 0;
            case 4:
                return true;
            default:
                return false;
        }
    }

    int markRes() {
        switch (markType) {
            case 1:
                return R.drawable.common_tag_new;
            case 2:
                return R.drawable.common_tag_hot;
            case 3:
                return R.drawable.common_tag_recommend;
            default:
                return PageEngineStyleUtils.getMarkTagResId(flag);
        }
    }

    /**
     * The drawable shown, 0 for none.
     */
    public int resolveIcon() {
        boolean markFirst = preferMark && markTag != null && !markTag.isEmpty() && markRes() != 0;
        if (!markFirst && isPaid()) {
            return R.drawable.common_tag_vip;
        }
        return markRes();
    }

    public void into(View view) {
        if (!(view instanceof ImageView)) {
            return;
        }
        int res = resolveIcon();
        if (res == 0) {
            view.setVisibility(View.GONE);
        } else {
            ((ImageView) view).setImageResource(res);
            view.setVisibility(View.VISIBLE);
        }
    }

    private int publishType;

    /**
     * The item's publish type: 2 is for members only, shown as paid.
     */
    public PayIconRequest setPublishType(int publishType) {
        this.publishType = publishType;
        return this;
    }
}
