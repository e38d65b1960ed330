// Stand-in for the support library's android.support.v4.view.NestedScrollingParent2 (implemented by
// SmartRefreshLayout's TwoLevelHeader): the AndroidX interface of the same shape.
package android.support.v4.view;

public interface NestedScrollingParent2 extends NestedScrollingParent, androidx.core.view.NestedScrollingParent2 {
}
