package com.ralbetec.android.analysis.interfaces;

/**
 * The GrowingIO event module. The app carries no GrowingIO service; GrowingIOAnalysisStub stands
 * for its calls and only logs.
 */
public interface IBBGrowingIOAnalysis {
}
