/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.ralbetec.jalnoren.base.pageengine.constants;

public class PageEngineItemType {
}
