/*
 * Address error signal; vectorNumber gives 3, so exception processing reads the handler address
 * from 12 (3*4).
 */
package weldefen.hi68k.mc68000;

/**
 * Exception address error
 */

public class AddressErrorException extends Exception68000 {

	public static final int VECTOR_NUMBER = 3;
	
	public AddressErrorException() {
		super();
	} 
	
	public AddressErrorException(String message) {
		super(message);
	} 
	
	public int vectorNumber() {
		return VECTOR_NUMBER;
	}
	
}
