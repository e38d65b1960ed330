package com.ralbetec.jalnoren.game.scanbase.interfaces;

/**
 * Handed to the "ScanGame" module with a scan request; the module reports the scan to it.
 */
public interface IScanResultListener {
}
