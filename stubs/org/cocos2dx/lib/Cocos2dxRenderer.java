/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxRenderer of the cocos2d-x engine (not served). The
 * stand-in surface renders nothing, so the renderer holds nothing.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
}
