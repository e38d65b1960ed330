// Stand-in for the support library's android.support.v4.view.NestedScrollingChild, which SmartRefreshLayout
// tests content views against: the AndroidX interface of the same shape.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
