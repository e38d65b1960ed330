package com.ralbetec.jalnoren.ad.strategy.api;

public interface BFloatingBannerListener extends BBaseListener {
}
