/*
 * Public class with no fields, constructors or methods.
 */
package com.ralbetec.jalnoren.core.service.nav;

public class NavEvent {
}
