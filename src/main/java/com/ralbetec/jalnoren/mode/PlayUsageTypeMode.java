/*
 * Marker annotation with no members, kept in source only and absent from class files.
 */
package com.ralbetec.jalnoren.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlayUsageTypeMode {
}
