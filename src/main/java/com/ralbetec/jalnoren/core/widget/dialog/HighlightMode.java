/*
 * Holds Highlight, an empty annotation with source retention, so it is discarded at compile time.
 */
package com.ralbetec.jalnoren.core.widget.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HighlightMode {


    @Retention(RetentionPolicy.SOURCE)
    public @interface Highlight {
    }
}
