/*
 * Declares a public class that holds no fields, constants or methods.
 */
package com.ralbetec.android.business1.compoent.classbase;

public class ModuleConstants {
}
