package com.ralbetec.jalnoren.ad.strategy.api;

public interface BNativeListener extends BBaseListener {
}
