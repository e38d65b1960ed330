/*
 * Holds a source-retained Mode annotation with no elements, and a public no-argument constructor.
 */
package com.ralbetec.jalnoren.base.column;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ColumnShowType {
    public ColumnShowType() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }
}
