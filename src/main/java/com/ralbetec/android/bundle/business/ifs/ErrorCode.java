/*
 * Member-less annotation retained past source but not visible to runtime reflection.
 */
package com.ralbetec.android.bundle.business.ifs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ErrorCode {
}
