/*
 * Empty annotation type with source retention, so compilation discards it.
 */
package com.ralbetec.jalnoren.base.pageengine.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TitleType {
}
