package report;

/** Stand-in for the statistics SDK's log level, read before and after each submission. */
public class ErrorCodes {

    public static int code;
}
