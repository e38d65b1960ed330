/*
 * Each instance owns its own ProcessChain, created at construction. Action declares no methods.
 */
package com.ralbetec.jalnoren.base.utils.navigation;

import com.ralbetec.jalnoren.core.service.util.processchain.ProcessChain;

/**
 * Description : 结果页路由管理
 */
public class ResultRouterChain {
    public interface Action {

    }

    private ProcessChain processChain = new ProcessChain();
}
