/*
 * Holder class whose only member is the empty nested PayRoutePath interface.
 */
package com.ralbetec.jalnoren.core.provider;

/**
 * [路由]
 */
public class ProviderRouter {
    public interface PayRoutePath {
    }
}
