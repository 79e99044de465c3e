package weldefen.hi68k.mc68000;

/**
 * Exception line A emulator
 */

public class Line1010EmulatorException extends Exception68000 {

    /**
     * Vector 10; its routine address is read from the vector table at 10 * 4 = 0x28.
     */
    public final static int VECTOR_NUMBER = 10;
    
    public Line1010EmulatorException() {
        super();
    } // end of Line1010EmulatorException()
    
    public Line1010EmulatorException(String message) {
        super(message);
    } // end of Line1010EmulatorException()
    
    public int vectorNumber() {
        return VECTOR_NUMBER;
    } // end of vectorNumber()
    
} // end of Line1010EmulatorException.java
