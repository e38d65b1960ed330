package com.ralbetec.android.config.library.bean.param;

import com.ralbetec.jalnoren.network.IBBNetwork;

/**
 * Which nested product a config request is for, and the network it goes through (null for the
 * shared one). The product goes to the server as the EnginePackageInfo JSON.
 */
public class NestedProductParam {
    private final String productID;
    private IBBNetwork network;

    private NestedProductParam(String productID) {
        this.productID = productID;
    }

    public static NestedProductParam build(String productID) {
        return new NestedProductParam(productID);
    }

    public String getProductID() {
        return productID;
    }

    public IBBNetwork getNetwork() {
        return network;
    }

    public ProductInfo createEnginePackageInfo() {
        return new ProductInfo(productID);
    }

    /**
     * The product as sent in the EnginePackageInfo query parameter.
     */
    public static class ProductInfo {
        private String productID;

        public ProductInfo(String productID) {
            this.productID = productID;
        }

        public String getProductID() {
            return productID;
        }
    }
}
