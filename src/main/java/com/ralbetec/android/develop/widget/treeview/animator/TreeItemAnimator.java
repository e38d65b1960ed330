package com.ralbetec.android.develop.widget.treeview.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the rows that appear and disappear when a tree node opens or closes.
 */
public class TreeItemAnimator extends DefaultItemAnimator {
}
