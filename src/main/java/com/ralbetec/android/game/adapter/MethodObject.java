/*
 * Holds a method call's parameter string together with its InvokeResult so the reply can be sent
 * later; both setters return this so calls can be chained.
 */
package com.ralbetec.android.game.adapter;

import com.ralbetec.jalnoren.game.InvokeResult;

public class MethodObject {

    InvokeResult  invokeResult;
    String params;

    public InvokeResult getInvokeResult() {
        return invokeResult;
    }

    public String getParams() {
        return params;
    }

    public MethodObject setInvokeResult(InvokeResult invokeResult) {
        this.invokeResult = invokeResult;
        return this;
    }

    public MethodObject setParams(String params) {
        this.params = params;
        return this;
    }
}
