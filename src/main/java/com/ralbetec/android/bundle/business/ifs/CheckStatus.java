/*
 * Member-less annotation for int status codes, kept only at source level.
 */
package com.ralbetec.android.bundle.business.ifs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CheckStatus {
}
