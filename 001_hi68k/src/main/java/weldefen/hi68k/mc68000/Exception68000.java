package weldefen.hi68k.mc68000;

/**
 * Custom exception for 68000 simulator
 */

public class Exception68000 extends Exception {

	public Exception68000() {
		super();
	} // end of Exception68000()
	
	public Exception68000(String message) {
		super(message);
	} // end of Exception68000()
	
	/**
	 * Subclasses override this; the vector table entry read is this number times 4.
	 */
	public int vectorNumber() {
	    return 0;
	} // end of vectorNumber()
	
}
