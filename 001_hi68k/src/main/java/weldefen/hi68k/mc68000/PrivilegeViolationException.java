package weldefen.hi68k.mc68000;

/**
 * Exception privilege violation
 */

public class PrivilegeViolationException extends Exception68000 {

	public static final int VECTOR_NUMBER = 8;
	
    public PrivilegeViolationException() {
        super();
    } // end of PrivilegeViolationException
    
    public PrivilegeViolationException(String message) {
        super(message);
    } // end of PrivilegeViolationException
    
    public int vectorNumber() {
        return VECTOR_NUMBER;
    } // end of vectorNumber
    
} // end of PrivilegeViolationException.java
