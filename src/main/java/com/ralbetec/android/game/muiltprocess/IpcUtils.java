/*
 * Returns the app language's part before the first hyphen, changing "id" to "in".
 */
package com.ralbetec.android.game.muiltprocess;

import com.ralbetec.android.base.util.LanguageUtil;


public class IpcUtils {


    public static String getCurrentAppLanguage() {
        String[] split = LanguageUtil.getLanguage().split("-");
        if (split[0].equals("id")) {
            return "in";
        }
        return split[0];
    }

}
