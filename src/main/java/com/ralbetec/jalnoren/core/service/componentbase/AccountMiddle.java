/*
 * Keeps one AccountMiddle instance in a nested holder class, and the private constructor blocks
 * creation elsewhere.
 */
package com.ralbetec.jalnoren.core.service.componentbase;

/**
 * @Deprecated
 */
@Deprecated
public class AccountMiddle {

    private AccountMiddle() {
    }

    //静态内部类实现的单例模式,JVM会保证单例
    private static class SingletonHolder {
        private static final AccountMiddle instance = new AccountMiddle();
    }
}
