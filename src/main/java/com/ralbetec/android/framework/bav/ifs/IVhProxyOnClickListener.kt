package com.ralbetec.android.framework.bav.ifs

import android.view.View
import com.ralbetec.android.framework.bav.IVhProxy

/**
 * 条目点击监听，设置在条目的点击视图上
 */
interface IVhProxyOnClickListener<T : IVhProxy> : View.OnClickListener
