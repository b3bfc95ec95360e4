/*
 * Feeds ViewPager page events to a HeyPageIndicator by writing its fields directly. Scroll state
 * sets or clears y. Page selection updates o and u and reschedules message 17 on F. Scrolling
 * recomputes the edges of the RectF D, copies them into q and r, and invalidates the indicator.
 */
package app.main;

import android.graphics.RectF;

import androidx.viewpager.widget.ViewPager;

import com.heytap.wearable.support.widget.pageindicator.HeyPageIndicator;

import java.util.Objects;

public final class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    public final HeyPageIndicator indicator;

    public PageIndicatorListener(HeyPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        final HeyPageIndicator a = indicator;
        Objects.requireNonNull(a);

        // ViewPager state 1 is dragging and 2 is settling; idle (0) changes nothing here.
        if (state == 1) {
            a.y = true;
            if (a.v) {
                a.v = false;
            }
        } else if (state == 2) {
            a.y = false;
        }
    }

    @Override
    public void onPageSelected(final int n) {
        HeyPageIndicator a = indicator;

        int i;
        final int o = a.o;
        final boolean b = true;

        if (o != n && a.v) {
            a.v = false;
        }
        // u becomes true when a() holds and o is at most n, or when a() is false and o is above n.
        if (a.a() ? (a.o <= n) : (a.o > n)) {
            i = b ? 1 : 0;
        } else {
            i = 0;
        }
        a.u = ((i != 0) ? b : false);
        a.d(n);
        // On a new page, c() runs and any pending message 17 is replaced by one sent 100 ms later.
        // Reselecting the same page only cancels the pending message.
        if (a.o != n) {
            if (a.F.hasMessages(17)) {
                a.F.removeMessages(17);
            }
            a.c();
            a.F.sendEmptyMessageDelayed(17, (long) 100);
        } else if (a.F.hasMessages(17)) {
            a.F.removeMessages(17);
        }
        a.o = n;
    }

    @Override
    public void onPageScrolled(final int n, final float n2, final int n3) {
        HeyPageIndicator a = indicator;

        boolean b = a.a();
        int n4 = a.n;
        // One branch sets D's right edge and the other its left edge, each from e plus (n + n2) *
        // p, measured back from G when a() is true. Example with a() false: e 10, d 8, p 20, n 2
        // and n2 0.5 give right = 18 + 40 + 10 = 68.
        if (b ? (n4 > n) : (n4 <= n)) {
            if (b) {
                final float g = a.G;
                final int e = a.e;
                final int p = a.p;
                a.D.right = g - (p * n2 + (n * p + e));
            } else {
                final int n5 = a.e + a.d;
                final int p2 = a.p;
                a.D.right = p2 * n2 + (n * p2 + n5);
            }
            // The opposite edge is set to exactly d away when v holds, and while y holds, only if
            // w is also false. Otherwise it moves only when the rectangle is narrower than d.
            if (a.y) {
                if (!a.w && a.v) {
                    final RectF d = a.D;
                    d.left = d.right - a.d;
                } else {
                    final RectF d2 = a.D;
                    if (d2.right - d2.left < a.d) {
                        d2.left = d2.right - a.d;
                    }
                }
            } else if (a.v) {
                final RectF d3 = a.D;
                d3.left = d3.right - a.d;
            } else {
                final RectF d4 = a.D;
                if (d4.right - d4.left < a.d) {
                    d4.left = d4.right - a.d;
                }
            }
        } else {
            if (b) {
                final float n6 = a.G - (n + n2) * a.p - a.e - a.d;
                a.D.left = n6;
            } else {
                final float n7 = a.e + (n + n2) * a.p;
                a.D.left = n7;
            }
            if (a.y) {
                if (!a.w && a.v) {
                    final RectF d5 = a.D;
                    d5.right = d5.left + a.d;
                } else {
                    final RectF d6 = a.D;
                    if (d6.right - d6.left < a.d) {
                        d6.right = d6.left + a.d;
                    }
                }
            } else if (a.v) {
                final RectF d7 = a.D;
                d7.right = d7.left + a.d;
            } else {
                final RectF d8 = a.D;
                if (d8.right - d8.left < a.d) {
                    d8.right = d8.left + a.d;
                }
            }
        }
        final RectF d9 = a.D;
        a.q = d9.left;
        a.r = d9.right;
        // n is stored only when the offset is exactly 0, when the pager rests on page n.
        if (n2 == 0.0f) {
            a.n = n;
        }
        a.invalidate();
    }
}
