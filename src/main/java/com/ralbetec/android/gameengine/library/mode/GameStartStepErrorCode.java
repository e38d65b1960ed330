/*
 * Holds Type, an element-less annotation kept only in source and never in bytecode.
 */
package com.ralbetec.android.gameengine.library.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameStartStepErrorCode {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
