// Stand-in for AndroidAutoSize (not served): marks a screen that keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
