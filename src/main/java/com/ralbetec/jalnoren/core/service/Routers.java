/*
 * Declares an empty interface with no constants or methods.
 */
package com.ralbetec.jalnoren.core.service;

public interface Routers {
}
