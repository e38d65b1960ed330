package com.ralbetec.jalnoren.ad.strategy.server.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Banner 广告位的配置。价格档位的自动刷新时间和展示延迟单位为秒。
 */
@Keep
public class AdFillBannerBean extends AdFillBaseBean {
    public float highPrice;
    public int highPriceAutoRefresh;
    public float midPrice;
    public int midPriceAutoRefresh;
    public int showDelayTime;
    /**
     * 出现动画方向
     */
    public int showDirection;
    /**
     * 1：点击关闭按钮跳转会员页
     */
    public int closeActionVip;
    public int widthScale;
    public int heightScale;
    public int clickAvailableView;
    public int clickAction;
    public List<Background> bgList;
    /**
     * 关闭按钮大小：1 大，2 特大，其他为原大小
     */
    public int closeButtonSize;
    /**
     * 信息流样式、普通样式的 banner 是否显示关闭按钮：1 显示，0 不显示，不下发时显示
     */
    public Integer isShowCloseButtonForNative;
    public Integer isShowCloseButtonForNormal;

    @Keep
    public static class Background {
        public int color;
        public int weight;
    }
}
