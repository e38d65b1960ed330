package com.ralbetec.jalnoren.download.okhttp;

public final class R {
}
