package com.jalnoren.aiolos.interfaces;

public interface ICreateNewSessionIdCallback {
    void createNewSessionId(String sessionId);
}
