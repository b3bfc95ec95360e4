package app.card;

import app.download.DataRecord;

public final class StaleRecordPredicate implements io.reactivex.functions.Function {

    public static final StaleRecordPredicate instance = new StaleRecordPredicate();

    // True when the record was last updated more than 15 minutes ago.
    @Override
    public final Object apply(Object obj) {
        DataRecord dataRecord = (DataRecord) obj;
        // Because of Math.abs, a timestamp more than 15 minutes in the future also counts as
        // stale.
        return Math.abs(System.currentTimeMillis() - dataRecord.updateTime) > 15 * 60 * 1000L;
    }
}
