/*
 * Checked exception carrying an optional message or cause, and nothing else.
 */
package barcode.encode;

public final class WriterException extends Exception {

  public WriterException() {}

  public WriterException(String message) {
    super(message);
  }

  public WriterException(Throwable cause) {
    super(cause);
  }
}
