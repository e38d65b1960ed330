package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 客户端比价结束后告诉各广告源的结果
 */
public class AdBiddingResult {
    /** 是否胜出 */
    private boolean win;
    /** 胜出价格 */
    private float winPrice;
    /** 胜出的平台 */
    private String winProvider;

    public AdBiddingResult() {
    }

    public AdBiddingResult(boolean win, float winPrice, String winProvider) {
        this.win = win;
        this.winPrice = winPrice;
        this.winProvider = winProvider;
    }

    public boolean isWin() {
        return win;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public float getWinPrice() {
        return winPrice;
    }

    public void setWinPrice(float winPrice) {
        this.winPrice = winPrice;
    }

    public String getWinProvider() {
        return winProvider;
    }

    public void setWinProvider(String winProvider) {
        this.winProvider = winProvider;
    }
}
