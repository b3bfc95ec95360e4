/* The statistics SDK's log level under the name some files import it: all of it is report.ErrorCodes. */
package errors;

public final class ErrorCodes extends report.ErrorCodes {
}
