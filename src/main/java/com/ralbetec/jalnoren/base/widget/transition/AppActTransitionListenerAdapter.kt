package com.ralbetec.jalnoren.base.widget.transition

/**
 * 提供部分默认空实现 不需要使用全部方法时，可继承 [AppActTransitionListenerAdapter]，只复写需要使用的方法；
 */
abstract class AppActTransitionListenerAdapter: IAppActTransitionListener
