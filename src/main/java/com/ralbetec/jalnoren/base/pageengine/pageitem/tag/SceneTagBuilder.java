/*
 * Subclass of BaseViewTagBuilder that adds no members of its own.
 */
package com.ralbetec.jalnoren.base.pageengine.pageitem.tag;

public class SceneTagBuilder extends BaseViewTagBuilder {
   
}
