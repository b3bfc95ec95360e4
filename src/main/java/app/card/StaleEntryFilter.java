package app.card;

import app.download.DataRecord;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class StaleEntryFilter<T, R> implements Function {
    public static final StaleEntryFilter INSTANCE = new StaleEntryFilter<>();

    // A record is stale once it is more than four hours (14400000 ms) away from now.
    @Override
    public final Object apply(Object o) {
        DataRecord dataRecord = (DataRecord) o;
        Intrinsics.checkNotNullParameter(dataRecord, "it");
        // Math.abs also marks future-dated records stale: one stamped five hours ahead fails just
        // like one five hours old.
        return Boolean.valueOf(Math.abs(System.currentTimeMillis() - dataRecord.updateTime) > 14400000);
    }
}
