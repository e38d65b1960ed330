/*
 * Declares an empty class with no fields or methods.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.sceneexpandconfig;

public class SceneUrlParam {
}
