package com.jalnoren.android.magicimageview

/**
 * 图片加载控件 MagicImageView 的类型标记
 */
interface IMagicImageView
