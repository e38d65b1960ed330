/*
 * Extends the engine's DataCode class without adding any members of its own.
 */
package com.ralbetec.jalnoren.base.pageengine.constants;

import com.ralbetec.android.engine.constants.DataCode;

public class DataCodeExtend extends DataCode {
}
