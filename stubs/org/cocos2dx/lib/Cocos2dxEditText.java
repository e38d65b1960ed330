/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxEditText of the cocos2d-x engine (not served): the text
 * field the engine uses for keyboard input; a plain EditText here.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.widget.EditText;

public class Cocos2dxEditText extends EditText {

    public Cocos2dxEditText(Context context) {
        super(context);
    }
}
