/*
 * Declares the NinePatchChunk class, which has no fields or methods.
 */
package com.ralbetec.android.business1.changeskin;

public class NinePatchChunk {
}
