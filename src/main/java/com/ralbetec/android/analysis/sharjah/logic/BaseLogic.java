package com.ralbetec.android.analysis.sharjah.logic;

import com.ralbetec.android.analysis.sharjah.port.IPagerAnalytics;

/**
 * Base of the Sharjah module's lifecycle-driven parts, which BusinessLogicManager runs in turn.
 */
public abstract class BaseLogic implements IPagerAnalytics {
}
