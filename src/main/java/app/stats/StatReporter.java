package app.stats;

import report.StatisticsReporter;

/** The detail-view reporter under the name the detail observer uses. */
public final class StatReporter {
    public static final StatisticsReporter INSTANCE = StatisticsReporter.INSTANCE;
}
