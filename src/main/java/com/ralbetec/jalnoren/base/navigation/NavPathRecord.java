/*
 * Keeps a deque of NavPathBean entries and a recording flag that starts enabled.
 */
package com.ralbetec.jalnoren.base.navigation;

import java.util.Deque;
import java.util.LinkedList;

public class NavPathRecord {
    private boolean recordEnabled = true;
    private final Deque<NavPathBean> paths = new LinkedList<>();
}
