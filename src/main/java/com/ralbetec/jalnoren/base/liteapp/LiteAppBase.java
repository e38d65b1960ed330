package com.ralbetec.jalnoren.base.liteapp;

/**
 * Declares no members; it serves only as a common base type.
 */
public abstract class LiteAppBase {

}
