/*
 * Base UI model adding mutable member and trial flags.
 */
package com.ralbetec.jalnoren.base.pe.bean

abstract class MemberLocalUIModel(
    var memberEnabled: Boolean,
    var trialEnabled: Boolean,
) : AbsLocalDataUIModel()
