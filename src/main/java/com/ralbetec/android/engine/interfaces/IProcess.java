package com.ralbetec.android.engine.interfaces;

import com.ralbetec.android.engine.processchain.ProcessChain;

/**
 * 处理链中的一个步骤
 */
public interface IProcess {

    void setChain(ProcessChain chain);

    void execute();
}
