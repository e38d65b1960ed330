package navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Hands the arguments a page was opened with (its "source" above all) on to the pages and players
 * it opens.
 */
public class ArgumentBundleUtils {

    public static final String KEY_SOURCE = "source";

    /** Gives the child fragment a copy of the parent's arguments (none when the parent has none). */
    public static void applyArguments(Fragment fragment, Bundle arguments) {
        if (fragment != null && arguments != null) {
            fragment.setArguments(new Bundle(arguments));
        }
    }

    /** Adds the page's own arguments to a bundle that is about to open another page. */
    public static void appendArguments(Bundle target, Bundle arguments) {
        if (target != null && arguments != null) {
            target.putAll(arguments);
        }
    }

    /** The page source the arguments carry, or null. */
    public static String getSource(Bundle arguments) {
        return arguments == null ? null : arguments.getString(KEY_SOURCE);
    }
}
