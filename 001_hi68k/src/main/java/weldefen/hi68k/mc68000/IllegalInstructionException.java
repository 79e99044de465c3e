/*
 * Illegal instruction signal with an optional message; vectorNumber gives 4, so MC68000's
 * exception processing loads the handler address stored at 16.
 */
package weldefen.hi68k.mc68000;

/**
 * Exception illegal instruction
 */

public class IllegalInstructionException extends Exception68000 {

	public static final int VECTOR_NUMBER = 4;
	
	public IllegalInstructionException() {
		super();
	} 
	
	public IllegalInstructionException(String message) {
		super(message);
	} 
	
	public int vectorNumber() {
		return VECTOR_NUMBER;
	}
	
}
// end of IllegalInstructionException.java
