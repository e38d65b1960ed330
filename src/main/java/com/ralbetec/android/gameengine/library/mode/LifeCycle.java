/*
 * Wraps Type, an annotation with no elements whose SOURCE retention drops it after compiling.
 */
package com.ralbetec.android.gameengine.library.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The life cycle
 */
public class LifeCycle {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
