package weldefen.hi68k.mc68000;

/** <code>Exception</code> class for an exception caused by divide by zero (divisor register = 0).
 */

public class ZeroDivideException extends Exception68000 {
	// VECTOR NUMBER
	public static final int VECTOR_NUMBER = 5;

	public ZeroDivideException() {
		super();
	}

	public ZeroDivideException(String errorMessage) {
		super(errorMessage);
	}

	/**
	 * Returns 5, the 68000 exception vector used for division by zero.
	 */
	public int vectorNumber() {
		return VECTOR_NUMBER;
	}
}
