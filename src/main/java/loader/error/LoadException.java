package loader.error;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class LoadException extends Exception {
	private final int status;

	/**
	 * create an exception with a detail message
	 *
	 * @param status status code of the failure
	 * @param detailMessage explanation of exception
	 */
	public LoadException(int status, String detailMessage) {
		super(detailMessage);
		this.status = status;
	}

	/**
	 * @return status code of the failure
	 */
	public int getStatus() {
		return status;
	}
}
