/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.ralbetec.jalnoren.android.main.appconfig;

public abstract class AppConfigBase {

}
