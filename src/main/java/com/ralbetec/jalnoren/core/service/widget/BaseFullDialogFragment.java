/*
 * Abstract BaseDialogFragment subtype, marked deprecated, that adds no members.
 */
package com.ralbetec.jalnoren.core.service.widget;

import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

@Deprecated
public abstract class BaseFullDialogFragment extends BaseDialogFragment {

}
