/*
 * Declares an empty class with no fields or methods.
 */
package com.ralbetec.jalnoren.core.service.analysis.bean;

public class CustomVipAnalyseData {
}
