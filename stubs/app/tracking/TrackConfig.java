package app.tracking;

/**
 * Stand-in for the statistics SDK's log level under the name the profile rows read: the value of
 * report.ErrorCodes.
 */
public final class TrackConfig {
    public static int logLevel = report.ErrorCodes.code;
}
