/*
 * Declares a nested EVENT class that holds no members.
 */
package com.ralbetec.jalnoren.core.service.analysis;

public class AnalysisConstant {
    public static final class EVENT{
    }
}
