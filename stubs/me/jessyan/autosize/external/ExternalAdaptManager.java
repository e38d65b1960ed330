// Stand-in for AndroidAutoSize (not served): activities that keep the system density.
package me.jessyan.autosize.external;

import java.util.HashSet;
import java.util.Set;

public class ExternalAdaptManager {

    private final Set<String> cancelAdaptList = new HashSet<>();

    /** addCancelAdaptOfActivity */
    public synchronized ExternalAdaptManager a(Class<?> targetClass) {
        cancelAdaptList.add(targetClass.getCanonicalName());
        return this;
    }

    public synchronized boolean isCancelAdapt(Class<?> targetClass) {
        return cancelAdaptList.contains(targetClass.getCanonicalName());
    }

    /** isCancelAdapt */
    public boolean c(Class<?> targetClass) {
        return isCancelAdapt(targetClass);
    }
}
