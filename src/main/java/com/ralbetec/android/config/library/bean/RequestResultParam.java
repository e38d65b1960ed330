package com.ralbetec.android.config.library.bean;

/**
 * Outcome of one config request: the config key asked for (empty for the whole config) and
 * whether it succeeded.
 */
public class RequestResultParam {
    private final String code;
    private final boolean success;

    private RequestResultParam(String code, boolean success) {
        this.code = code;
        this.success = success;
    }

    public static RequestResultParam build(String code, boolean isSuccess) {
        return new RequestResultParam(code, isSuccess);
    }

    /**
     * True when the whole config, asked for with no key, has arrived.
     */
    public boolean isInitCode() {
        return success && (code == null || code.isEmpty());
    }
}
