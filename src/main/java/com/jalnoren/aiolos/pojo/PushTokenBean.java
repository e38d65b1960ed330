/*
 * Holds a push token string and an int token type with plain accessors; until they are set, the
 * token is null and the type is 0.
 */
package com.jalnoren.aiolos.pojo;

/**
 * 用户pushtoken实体类
 */

public class PushTokenBean {
    private String Token;
    private int TokenType;

    public String getToken() {
        return Token;
    }

    public int getTokenType() {
        return TokenType;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setTokenType(int tokenType) {
        TokenType = tokenType;
    }

}
