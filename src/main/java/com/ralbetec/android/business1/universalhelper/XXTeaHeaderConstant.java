/*
 * Public class that declares no fields or methods of its own.
 */
package com.ralbetec.android.business1.universalhelper;

public class XXTeaHeaderConstant {
}
