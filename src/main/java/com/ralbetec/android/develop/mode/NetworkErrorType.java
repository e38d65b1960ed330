/*
 * Holds a source-retained annotation type, Type, which declares no members.
 */
package com.ralbetec.android.develop.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkErrorType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
