// Stand-in for the support library's android.support.v4.view.ScrollingView, which SmartRefreshLayout
// tests content views against: the AndroidX interface of the same shape.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
