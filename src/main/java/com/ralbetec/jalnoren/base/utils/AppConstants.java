/*
 * Declares an empty constants class with no fields or methods.
 */
package com.ralbetec.jalnoren.base.utils;

public class AppConstants {
}
