package videocache;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The rule that hides cached albums by their system tag (the release marks the server sends, kept
 * on each cached album). {@link #checker} is the rule in force; it hides an album whose tag holds
 * one of its hidden marks, and none are set unless a variant of the app sets them.
 */
public class SysTagChecker {

    public static SysTagChecker checker = new SysTagChecker(Collections.<String>emptySet());

    private final Set<String> hiddenMarks;

    public SysTagChecker(Set<String> hiddenMarks) {
        this.hiddenMarks = new HashSet<>(hiddenMarks);
    }

    public boolean isFiltered(String sysTag) {
        if (TextUtils.isEmpty(sysTag)) {
            return false;
        }
        for (String mark : hiddenMarks) {
            if (sysTag.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
