package com.ralbetec.android.engine.processchain;

import com.ralbetec.android.engine.interfaces.IProcess;

/**
 * 处理链中的一个步骤：完成后调用 proceed() 进入下一步
 */
public abstract class Process implements IProcess {

    private ProcessChain chain;

    @Override
    public void setChain(ProcessChain chain) {
        this.chain = chain;
    }

    /**
     * 进入下一步；不在处理链中时不做任何事
     */
    protected void proceed() {
        if (chain != null) {
            chain.next();
        }
    }
}
