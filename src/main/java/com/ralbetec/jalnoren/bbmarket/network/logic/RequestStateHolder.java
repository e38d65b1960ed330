package com.ralbetec.jalnoren.bbmarket.network.logic;

/**
 * 源产品数据请求是否正在进行
 */
public final class RequestStateHolder {

    public volatile boolean requesting;
}
