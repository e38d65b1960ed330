package com.ralbetec.android.framework.mvi

/**
 * 页面状态：不可变的 data class，经 [setState]/[updateState] 以 copy 归约出新状态
 */
interface IViewState
