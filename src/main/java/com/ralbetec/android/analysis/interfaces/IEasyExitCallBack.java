package com.ralbetec.android.analysis.interfaces;

public interface IEasyExitCallBack {

    void exitCallBack();
}
