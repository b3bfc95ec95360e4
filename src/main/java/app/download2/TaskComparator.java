/*
 * Orders DownloadTask objects ascending by sortKey through an untyped Comparator.
 */
package app.download2;

import java.util.Comparator;

import app.download.DownloadTask;
import kotlin.comparisons.ComparisonsKt;

public final class TaskComparator<T> implements Comparator {

    @Override
    public final int compare(Object t1, Object t2) {
        // Kotlin's compareValues places a null sortKey before any non-null one.
        return ComparisonsKt.compareValues(((DownloadTask) t1).sortKey, ((DownloadTask) t2).sortKey);
    }
}
