/*
 * Groups ad-related nested types and three annotations under one interface; every nested type and
 * annotation here is declared without members, so it only serves as a name.
 */
package com.ralbetec.jalnoren.base.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface C {

    interface Sp {
    }

    interface AdType {
    }

    interface AdFormat {
    }

    interface ARoutePathConstant {
    }

    public static class BBAdType {
    }

    public interface Normal {
    }

    interface OverseasDefaultConfig {
    }

    /**
     * These three annotations use source retention, so they cannot be read by reflection at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface REQUEST_AD_STATUS {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AD_STATUS {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AD_TYPE {
    }
}
