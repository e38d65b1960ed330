/*
 * Declares an empty class with no fields or methods.
 */
package com.ralbetec.jalnoren.base.network.report;

public class NetworkCheckReportUtil {
}
