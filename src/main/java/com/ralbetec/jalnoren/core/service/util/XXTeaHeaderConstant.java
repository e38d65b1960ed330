/*
 * Empty public class that declares no fields, constants or methods.
 */
package com.ralbetec.jalnoren.core.service.util;

public class XXTeaHeaderConstant {
}
