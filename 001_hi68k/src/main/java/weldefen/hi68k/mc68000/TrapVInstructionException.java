/*
 * Signal for the trapv instruction exception; vectorNumber gives 7, so the handler address is read
 * from 28 (7*4).
 */
package weldefen.hi68k.mc68000;

/**
 * Exception trapv instruction
 */

public class TrapVInstructionException extends Exception68000 {

	public static final int VECTOR_NUMBER = 7;
	
	public TrapVInstructionException() {
		super();
	} 
	
	public TrapVInstructionException(String message) {
		super(message);
	} 
	
	public int vectorNumber() {
		return VECTOR_NUMBER;
	}
	
}
