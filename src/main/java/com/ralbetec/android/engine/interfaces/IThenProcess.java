package com.ralbetec.android.engine.interfaces;

/**
 * 处理链全部步骤完成后执行
 */
public interface IThenProcess {

    void execute();
}
