package loader;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.jalnoren.overseas.superjojo.R;

import java.util.ArrayList;
import java.util.List;

import tabutil.TabResourceUtils;

/**
 * Puts a home tab's bundled icon in place for an icon key "<actionCode>_selected" or
 * "<actionCode>_unSelected"; with showAnim the icon swells in. release() stops running swells.
 */
public class TabIconLoader {

    private final List<Animator> animators = new ArrayList<>();

    public void setIcon(TabLayout.Tab tab, String key, boolean selected, boolean showAnim) {
        View view = tab.getCustomView();
        ImageView icon = view == null ? null : view.findViewById(R.id.main_tab_icon);
        if (icon == null) {
            return;
        }
        String mode = key.substring(0, key.lastIndexOf('_'));
        icon.setImageResource(selected ? TabResourceUtils.getIconRes(mode) : TabResourceUtils.getUnselectedIconRes(mode));
        if (showAnim) {
            Animator animator = ObjectAnimator.ofPropertyValuesHolder(icon,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.65f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.65f, 1f)).setDuration(230);
            animators.add(animator);
            animator.start();
        }
    }

    public void release() {
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
    }
}
