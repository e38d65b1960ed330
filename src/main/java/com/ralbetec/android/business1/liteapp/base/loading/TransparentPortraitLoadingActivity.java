/*
 * Adds nothing to the loading activity; open() can launch either class.
 */
package com.ralbetec.android.business1.liteapp.base.loading;

public class TransparentPortraitLoadingActivity extends TransparentLoadingActivity {
}
