/*
 * Abstract class that declares no fields or methods.
 */
package com.ralbetec.android.productprivacy.base.proc;

public abstract class ProcStatsBase {
}
