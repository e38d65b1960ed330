/*
 * Empty subclass; all check dispatch comes from BaseParentCheckDialogContainerActivity.
 */
package com.ralbetec.android.gameengine.library.activity;

public class ParentCheckOneActivity extends BaseParentCheckDialogContainerActivity {
}
