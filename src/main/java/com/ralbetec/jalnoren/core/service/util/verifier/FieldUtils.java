/*
 * Declares a class whose only member is a private, static, raw-typed HashMap named fieldCache.
 */
package com.ralbetec.jalnoren.core.service.util.verifier;

import java.util.HashMap;
import java.util.Map;

public class FieldUtils {

    private static Map fieldCache = new HashMap<>();

}
