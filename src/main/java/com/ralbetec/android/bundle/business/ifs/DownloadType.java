/*
 * Member-less annotation kept only in source, so it is absent at runtime.
 */
package com.ralbetec.android.bundle.business.ifs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DownloadType {
}
