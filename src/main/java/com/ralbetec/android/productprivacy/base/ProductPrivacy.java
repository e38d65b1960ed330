/*
 * Holds the library's product settings as a singleton that implements IProductPrivacy. The getters
 * return stored fields, except logo text, which is delegated to OdsManager. The ready flag is
 * assigned only through the package-level setReady, which the chain task ProductPrivacy$2 calls
 * after its successor runs.
 */
package com.ralbetec.android.productprivacy.base;

import com.ralbetec.android.productprivacy.base.ods.OdsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议库初始化
 */
public final class ProductPrivacy implements IProductPrivacy {
    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes sure that creation happens once even across threads.
     */
    private static class Holder{
        private static IProductPrivacy instance = new ProductPrivacy();
        static IProductPrivacy getInstance(){
            return instance;
        }

    }

    private String version;

    private String productName;

    private String productId;

    private boolean sortVer = false;

    private int maxCount = 100;

    private String channel;

    private List items = new ArrayList<>(4);

    private boolean ready = false;


    private ProductPrivacy(){ }

    static void setReady(ProductPrivacy privacy, boolean ready) {
        privacy.ready = ready;
    }

    public static IProductPrivacy getInstance(){
        return Holder.getInstance();
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getLogoText(int isDark) {
        // The int flag is passed unchanged to OdsManager.getArticleUrl, so its meaning is defined
        // there.
        return OdsManager.getInstance().getArticleUrl(isDark);
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public boolean isSortVer() {
        return sortVer;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String getChannel() {
        return channel;
    }


    public static class Configs{

        private Configs(){}

        private static class Holder{
            private static Configs instance = new Configs();
        }

        private int maxCount = 100;
    }
}
