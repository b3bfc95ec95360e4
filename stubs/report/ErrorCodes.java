package report;

/** Stand-in for the statistics SDK's log level, read before and after each submission. */
public final class ErrorCodes {

    public static int code;
}
