package com.ralbetec.jalnoren.ad.core;

/**
 * 客户端比价的取价结果
 */
public class BiddingResult {
    public final boolean isSuccess;
    /** 出价 */
    public final double price;
    public final String creativeId;
    public final Object extra;
    public final Object adObject;
    public final String errorMsg;

    private BiddingResult(boolean isSuccess, double price, String creativeId, Object extra, Object adObject, String errorMsg) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.creativeId = creativeId;
        this.extra = extra;
        this.adObject = adObject;
        this.errorMsg = errorMsg;
    }

    public static BiddingResult success(double price, String creativeId, Object extra, Object adObject) {
        return new BiddingResult(true, price, creativeId, extra, adObject, "");
    }

    public static BiddingResult fail(String errorMsg) {
        return new BiddingResult(false, 0, null, null, null, errorMsg);
    }

    @Override
    public String toString() {
        return "BiddingResult{isSuccess=" + isSuccess + ", price=" + price + ", errorMsg=" + errorMsg + "}";
    }
}
