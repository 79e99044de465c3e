package weldefen.hi68k.mc68000;

/**
 * Exception line F emulator
 */

public class Line1111EmulatorException extends Exception68000 {

    /**
     * Vector 11; its routine address is read from the vector table at 11 * 4 = 0x2C.
     */
    public final static int VECTOR_NUMBER = 11;
    
    public Line1111EmulatorException() {
        super();
    } // end of Line1111EmulatorException()
    
    public Line1111EmulatorException(String message) {
        super(message);
    } // end of Line1111EmulatorException()
    
    public int vectorNumber() {
        return VECTOR_NUMBER;
    } // end of vectorNumber()
    
} // end of Line1111EmulatorException.java
