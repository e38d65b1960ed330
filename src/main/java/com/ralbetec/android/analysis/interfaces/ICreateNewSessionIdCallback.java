package com.ralbetec.android.analysis.interfaces;

public interface ICreateNewSessionIdCallback {

    void createNewSessionId(String sessionId);
}
