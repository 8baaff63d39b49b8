package su.obvaza.yuki.discount.condition.constructor.dao;

/**
 * Raised when the constructor tree, or a reader of its XML, cannot be obtained.
 */
public class TreeException extends Exception {
	private static final long serialVersionUID = 1L;

	public TreeException(String message) {
		super(message);
	}

	/**
	 * Wraps the failure that stopped the tree being read, keeping it as the cause.
	 */
	public TreeException(String message, Throwable cause) {
		super(message, cause);
	}
}
