/*
 * Singleton built lazily by the holder idiom, because Holder is initialized on first access, and
 * it maps string keys to factory classes.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv.factory;

import java.util.HashMap;
import java.util.Map;

public class MagicFactoryManager {

    private Map<String, Class<? extends AbsImgViewFactory>> factories = new HashMap<>(8);

    private MagicFactoryManager() {
    }

    private static class Holder {
        private static MagicFactoryManager instance = new MagicFactoryManager();
    }
}
