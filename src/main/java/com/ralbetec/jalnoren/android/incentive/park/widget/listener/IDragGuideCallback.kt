package com.ralbetec.jalnoren.android.incentive.park.widget.listener

/**
 * 指示器的回调
 */
interface IDragGuideCallback
