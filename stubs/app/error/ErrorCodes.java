/*
 * Stand-in for the device-id SDK's last error code (outside code, not served by a registry).
 */
package app.error;

public final class ErrorCodes {
    public static int code;
}
