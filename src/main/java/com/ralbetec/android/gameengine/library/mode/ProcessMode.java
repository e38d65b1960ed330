/*
 * Wraps Mode, an element-less annotation visible only at source level and never at runtime.
 */
package com.ralbetec.android.gameengine.library.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProcessMode {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

}
