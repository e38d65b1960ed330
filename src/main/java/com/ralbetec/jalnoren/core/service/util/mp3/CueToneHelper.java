/*
 * Declares an empty class with no fields or methods.
 */
package com.ralbetec.jalnoren.core.service.util.mp3;

public class CueToneHelper {
}
