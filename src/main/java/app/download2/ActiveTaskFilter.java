/*
 * Predicate, shared through INSTANCE, returning a Boolean for whether a DownloadTask counts as
 * active.
 */
package app.download2;

import app.download.DownloadTask;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActiveTaskFilter extends Lambda implements Function1 {

    public static final ActiveTaskFilter INSTANCE = new ActiveTaskFilter();

    @Override
    public Object invoke(Object item) {
        DownloadTask t = (DownloadTask) item;
        int i = t.downloadStatus.ordinal();
        // Status ordinals 7, 8 and 9 give false, so reordering the status enum changes the result.
        return !(i == 7 || i == 8 || i == 9);
    }

    public ActiveTaskFilter() {
        super(1);
    }
}
