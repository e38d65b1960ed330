package com.ralbetec.jalnoren.ad.strategy.api;

public interface BBannerListener extends BBaseListener {
}
