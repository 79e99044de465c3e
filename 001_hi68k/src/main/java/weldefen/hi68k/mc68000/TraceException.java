package weldefen.hi68k.mc68000;

/**
 * Exception trace
 */

public class TraceException extends Exception68000 {

	/**
	 * Vector 9; its routine address is read from the vector table at 9 * 4 = 0x24.
	 */
	public static final int VECTOR_NUMBER = 9;
	
    public TraceException() {
        super();
    } // end of TraceException
    
    public TraceException(String message) {
        super(message);
    } // end of TraceException
    
    public int vectorNumber() {
        return VECTOR_NUMBER;
    } // end of vectorNumber
    
} // end of TraceException.java
