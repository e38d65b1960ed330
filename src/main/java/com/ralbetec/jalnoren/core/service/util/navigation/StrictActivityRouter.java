/*
 * Declares an empty public class that has no fields or methods.
 */
package com.ralbetec.jalnoren.core.service.util.navigation;

public class StrictActivityRouter {
}
