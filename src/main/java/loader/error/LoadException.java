package loader.error;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class LoadException extends Exception {
	/**
	 * create an exception with a detail message
	 *
	 * @param detailMessage explanation of exception
	 */
	public LoadException(int status, String detailMessage) {
		super(detailMessage);
	}
}
