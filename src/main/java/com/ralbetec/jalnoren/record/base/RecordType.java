/*
 * Empty annotation whose retention is SOURCE, so it is gone from compiled classes.
 */
package com.ralbetec.jalnoren.record.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecordType {
}
