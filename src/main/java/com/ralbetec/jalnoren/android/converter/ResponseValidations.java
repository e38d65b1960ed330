package com.ralbetec.jalnoren.android.converter;

import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 业务响应的统一校验：各模块登记自己关心的返回码处理，每个解析出的 BaseResponse 都过一遍
 */
public final class ResponseValidations {

    public interface Validation {
        void validate(BaseResponse response);
    }

    private static final ResponseValidations INSTANCE = new ResponseValidations();

    private final List<Validation> validations = new CopyOnWriteArrayList<>();

    public static ResponseValidations getInstance() {
        return INSTANCE;
    }

    public void add(Validation validation) {
        validations.add(validation);
    }

    public void validate(BaseResponse response) {
        for (Validation validation : validations) {
            validation.validate(response);
        }
    }
}
