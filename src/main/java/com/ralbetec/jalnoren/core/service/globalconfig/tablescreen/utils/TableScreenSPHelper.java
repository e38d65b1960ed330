/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils;

public class TableScreenSPHelper {
}
