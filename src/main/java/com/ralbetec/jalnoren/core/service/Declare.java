/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.ralbetec.jalnoren.core.service;

public class Declare {
}
