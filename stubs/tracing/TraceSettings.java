package tracing;

/**
 * Stand-in for the statistics SDK's log level under the name the page-view report reads: the value
 * of report.ErrorCodes.
 */
public final class TraceSettings {
    public static int level = report.ErrorCodes.code;
}
