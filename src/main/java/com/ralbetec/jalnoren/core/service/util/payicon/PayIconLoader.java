package com.ralbetec.jalnoren.core.service.util.payicon;

/**
 * Entry point of the list items' pay/mark icon: PayIconLoader.newRequest()...into(imageView).
 */
public final class PayIconLoader {
    private PayIconLoader() {
    }

    public static PayIconRequest newRequest() {
        return new PayIconRequest();
    }
}
