package com.ralbetec.android.google;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Utils for Google SDK
 */
public class Utils {

    /**
     * Get the first item of the sku list in a Purchase object
     */
    public static String getFirstSku(Purchase purchase) {
        // The purchase must carry at least one entry; element 0 is cast to String without a check.
        return (String) purchase.getProducts().get(0);
    }

    /**
     * Get a common list
     * @return an ArrayList instance
     */
    public static List createList() {
        return new ArrayList();
    }
}
