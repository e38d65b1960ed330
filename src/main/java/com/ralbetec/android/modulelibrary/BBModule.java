/*
 * Abstract base for modules; adds nothing to the member-less IModuleInit contract.
 */
package com.ralbetec.android.modulelibrary;

import com.ralbetec.android.modulelibrary.interfaces.IModuleInit;

public abstract class BBModule implements IModuleInit
{
}
