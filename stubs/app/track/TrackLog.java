package app.track;

/**
 * Stand-in for the statistics SDK's log level under the name the download button reads: the value
 * of report.ErrorCodes.
 */
public final class TrackLog {
    public static int level = report.ErrorCodes.code;
}
