/*
 * Runs filtering for a client held in field a, which the methods cast to g0_2 and hand their work
 * to. performFiltering runs a query through the client only while view o and its window are
 * visible, then wraps the cursor in FilterResults. publishResults passes a new cursor back to the
 * client.
 */
package d0;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.g0_2;

public class b_2 extends Filter {
    public a_2 a;
    public interface a_2 {}
    public b_2(a_2 client) { this.a = client; }

    @Override public CharSequence convertResultToString(Object value) {
        return ((g0_2) a).c((Cursor) value); }

    @Override public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = null;
        g0_2 searchView = (g0_2) a;
        String query = constraint == null ? "" : constraint.toString();
        // If o or its window is not visible, no query runs and the results come back empty with
        // count 0.
        if (searchView.o.getVisibility() == View.VISIBLE && searchView.o.getWindowVisibility() == View.VISIBLE)
            try {
                cursor = searchView.g(searchView.p, query, 50);
                if (cursor != null) cursor.getCount();
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null; }
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override public void publishResults(CharSequence constraint, FilterResults results) {
        a_2 oldClient = a;
        Cursor oldCursor = ((d0.a_2) oldClient).f;
        // Skips null results and the cursor the client already holds in f, so the same cursor is
        // not handed over twice.
        if (results.values != null && results.values != oldCursor) { ((g0_2) oldClient).b((Cursor) results.values);
        }
    }
}
