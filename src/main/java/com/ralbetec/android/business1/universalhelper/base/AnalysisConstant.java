/*
 * Holds only an empty nested EVENT class, with no constants declared in it.
 */
package com.ralbetec.android.business1.universalhelper.base;

public class AnalysisConstant {

    public static final class EVENT{
    }

}
