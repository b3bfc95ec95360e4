/*
 * Predicate, shared through INSTANCE, returning a Boolean for whether a DownloadTask counts as
 * completed.
 */
package app.download2;

import app.download.DownloadTask;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CompletedTaskFilter extends Lambda implements Function1 {

    public static final CompletedTaskFilter INSTANCE = new CompletedTaskFilter();

    @Override
    public Object invoke(Object item) {
        DownloadTask t = (DownloadTask) item;
        int i = t.downloadStatus.ordinal();
        // Only ordinals 4 and 6 give true, so the result depends on the status enum's declaration
        // order.
        return i == 4 || i == 6;
    }

    public CompletedTaskFilter() {
        super(1);
    }
}
