/*
 * Process-wide singleton that creates IUrlControl implementations by reflection and caches each
 * one under a string key given by the caller.
 */
package com.ralbetec.android.business1.playmodepolicy.mvp;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IUrlControl;

import java.util.HashMap;
import java.util.Map;

public class VideoUrlModelFactory {

    private static volatile VideoUrlModelFactory instance;
    private Map controlCache;

    private VideoUrlModelFactory() {
        this.controlCache = new HashMap<>();
    }

    public static synchronized VideoUrlModelFactory getInstance() {
        if (instance == null) {
            synchronized (VideoUrlModelFactory.class) {
                if (instance == null) {
                    instance = new VideoUrlModelFactory();
                }
            }
        }
        return instance;
    }

    public IUrlControl getUrlControl(Class clazz, String key) {
        L.debug("VideoUrlModelFactory", clazz.getSimpleName());
        IUrlControl urlControl = null;
        // Lookup is by key only, so a later call with the same key but another class still returns
        // the first cached instance.
        if (controlCache.get(key) == null) {
            try {
                // Needs an accessible no-argument constructor; on failure nothing is cached, so
                // the next call for that key tries again.
                urlControl= (IUrlControl) Class.forName(clazz.getName()).newInstance();
                controlCache.put(key, urlControl);
            } catch (Exception e) {
                // instantiation failed: null is returned
            }
            return urlControl;
        } else {
            return (IUrlControl) controlCache.get(key);
        }
    }
}
