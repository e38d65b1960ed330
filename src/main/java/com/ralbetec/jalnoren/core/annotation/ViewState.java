/*
 * Marker annotation with no members, retained only in source and absent at runtime.
 */
package com.ralbetec.jalnoren.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ViewState {
}
