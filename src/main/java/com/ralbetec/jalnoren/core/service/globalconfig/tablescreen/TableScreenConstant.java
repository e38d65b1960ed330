/*
 * Declares an empty class with no fields or methods.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen;

public class TableScreenConstant {
}
