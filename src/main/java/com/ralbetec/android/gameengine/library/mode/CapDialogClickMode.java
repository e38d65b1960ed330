/*
 * Holds Type, an element-less marker annotation that compilation discards because of its SOURCE
 * retention.
 */
package com.ralbetec.android.gameengine.library.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CapDialogClickMode {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
