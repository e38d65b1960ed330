/*
 * Public class that declares no members.
 */
package com.ralbetec.jalnoren.core.service.parentchek;

public class ParentCheckDialogConstant {
}
