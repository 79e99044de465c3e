/*
 * Bus error signal; vectorNumber gives 2, so exception processing fetches its handler address from
 * 8.
 */
package weldefen.hi68k.mc68000;

/**
 * Exception bus error
 */

public class BusErrorException extends Exception68000 {

	public static final int VECTOR_NUMBER = 2;
	
	public BusErrorException() {
		super();
	} 
	
	public BusErrorException(String message) {
		super(message);
	} 
	
	public int vectorNumber() {
		return VECTOR_NUMBER;
	}
	
}
