package com.ralbetec.jalnoren.base.aiolos;

/**
 * App通用Aiolos
 */
public class BaseAiolos {
}
