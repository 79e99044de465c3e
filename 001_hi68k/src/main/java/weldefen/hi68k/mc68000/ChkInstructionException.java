/*
 * Signal for the chk instruction exception; vectorNumber gives 6, so the handler address is read
 * from 24 (6*4).
 */
package weldefen.hi68k.mc68000;

/**
 * Exception chk instruction
 */

public class ChkInstructionException extends Exception68000 {

	public static final int VECTOR_NUMBER = 6;
	
	public ChkInstructionException() {
		super();
	} 
	
	public ChkInstructionException(String message) {
		super(message);
	} 
	
	public int vectorNumber() {
		return VECTOR_NUMBER;
	}
	
}
