/*
 * Empty builder base class with no members, extended by SceneTagBuilder.
 */
package com.ralbetec.jalnoren.base.pageengine.pageitem.tag;

public class BaseViewTagBuilder {
   
}
