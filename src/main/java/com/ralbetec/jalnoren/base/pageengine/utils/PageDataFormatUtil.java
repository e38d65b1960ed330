package com.ralbetec.jalnoren.base.pageengine.utils;

/**
 * Declares no members, so only the implicit default constructor exists.
 */
public class PageDataFormatUtil {
}
