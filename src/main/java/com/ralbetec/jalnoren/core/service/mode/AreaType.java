/*
 * Member-less annotation with source retention, so compiled classes carry no trace of it.
 */
package com.ralbetec.jalnoren.core.service.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AreaType {
}
