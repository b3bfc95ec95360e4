/*
 * Stand-in for the old Android support library that the SmartRefreshLayout AAR
 * (io.github.scwang90:refresh-layout-kernel) was built against; that library is not on Maven
 * Central. Only what the AAR calls, handed on to its AndroidX successor.
 */
package android.support.v4.view;

/** Marks a nested-scrolling child; the AAR only tests for it. */
public interface NestedScrollingChild {
}
