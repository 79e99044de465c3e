/*
 * No-operation instruction: simulate changes no state, and message shows the name followed by the
 * name again as its text.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Nop
 */

public class Nop extends InstructionSet
{
    private InstructionDecorator decorator;
    public static final int OPCODE = 20081;
    public static final int MASK = 0;
	
    //-- public --//
    public String message( int radix ) {
	return message( radix, MSG_BRIEF );
    }

    /**
     * Unlike most instructions here, no size line or condition code line is added, since simulate
     * sets neither.
     */
    public String message( int radix, int mode ) {
	decorator = new InstructionDecorator( radix );
	return new StringBuffer()
	    .append( decorator.nameInstruction(toString()) )
	    .append( mode == MSG_BRIEF? msgBrief() : msgDetail() )
	    .toString();
    }
	
    /**
     * Leaving this empty keeps registers, memory and flags as they were.
     */
    public void simulate() {
	// nothing to do.
    }

    public String toString() {
	return "No Operation";
    }
	
    //-- private --//
    private String msgBrief() {
	return toString();
    }
	
    private String msgDetail() {
	return msgBrief();
    }
}
