// Stand-in for the support library's android.support.v4.view.NestedScrollingParent, which the
// SmartRefreshLayout 2.0.6 kernel (built before AndroidX) implements: the AndroidX interface of the same shape.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
