/*
 * Holds DialogLevel, a memberless annotation with source retention, so it never reaches compiled
 * classes.
 */
package com.ralbetec.jalnoren.base.dialog.controll;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogPriorityControl {

    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogLevel {
    }


}
