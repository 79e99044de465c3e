/*
 * Trap signal whose vector number starts at 32 and is raised by setVectorNumber.
 */
package weldefen.hi68k.mc68000;

/**
 * Exception trap
 */

public class TrapException extends Exception68000 {

	public static final int VECTOR_NUMBER = 32;
	
	private int vectorNumber = VECTOR_NUMBER;
	
	public TrapException() {
		super();
	} 
	
	public TrapException(String message) {
		super(message);
	} 
	
	/**
	 * Adds rather than assigns: MC68000 passes the number after # in the message, so trap #3 gives
	 * 35, read from 140.
	 */
	public void setVectorNumber(int vectorNumber) {
		this.vectorNumber += vectorNumber;
	}
	
	public int vectorNumber() {
		return vectorNumber;
	}
	
}
