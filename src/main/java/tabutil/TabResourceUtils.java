package tabutil;

import com.ralbetec.jalnoren.android.main.R;

/**
 * The bundled home-tab icons by column action code (the codes MainTabCreator builds tabs for);
 * an unknown code gets the recommend tab's icon.
 */
public class TabResourceUtils {

    /** The selected icon of the column's tab. */
    public static int getIconRes(String mode) {
        if ("BabySee".equals(mode)) return R.drawable.main_tab_select_video;
        if ("BabyPlay".equals(mode)) return R.drawable.main_tab_select_game;
        if ("history".equals(mode)) return R.drawable.main_tab_select_history;
        return R.drawable.main_tab_select_recommend;
    }

    /** The unselected icon of the column's tab. */
    public static int getUnselectedIconRes(String mode) {
        if ("BabySee".equals(mode)) return R.drawable.main_tab_unselect_video;
        if ("BabyPlay".equals(mode)) return R.drawable.main_tab_unselect_game;
        if ("history".equals(mode)) return R.drawable.main_tab_unselect_history;
        return R.drawable.main_tab_unselect_recommend;
    }
}
