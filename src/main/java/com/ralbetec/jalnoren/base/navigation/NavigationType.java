/*
 * Holds one nested annotation, NaTabType, whose SOURCE retention drops it at compile time.
 */
package com.ralbetec.jalnoren.base.navigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NavigationType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface NaTabType {
    }
}
