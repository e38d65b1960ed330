/*
 * Subclass of ModuleCode that adds no members of its own.
 */
package com.ralbetec.jalnoren.base.pageengine.constants;

import com.ralbetec.android.engine.constants.ModuleCode;

public class ModuleCodeExtend extends ModuleCode {
}
