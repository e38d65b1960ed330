/*
 * Analyzes routes; analyzeRoute reports its outcome through an IParentCheckResult.
 */
package com.ralbetec.android.engine.interfaces;

public interface IRouteAnalysis {
    void analyzeRoute(String openType, IParentCheckResult callBack, String url, String urlType);
    void analyzeRouteParams(String openType, String url, String urlType);
}
