package com.ralbetec.jalnoren.ad.strategy.api;

public interface BInterstitialListener extends BBaseListener {
}
