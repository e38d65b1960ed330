/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.ralbetec.jalnoren.base.aiolos;

public class ADAiolos {
}
