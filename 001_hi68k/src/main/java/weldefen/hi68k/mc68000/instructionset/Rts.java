/*
 * Returns from a subroutine: simulate reads a long through effectiveAddress(3, 7) and loads it
 * into the program counter, and message shows that value.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Rts
 */

public class Rts  extends InstructionSet
{
    private InstructionDecorator decorator;
	
    //-- public --//
    public String message( int radix ) {
	return message( radix, MSG_BRIEF );
    }
	
    public String message( int radix, int mode ) {
	decorator = new InstructionDecorator( radix );
	// A line break follows the text, and no size line is added.
	return new StringBuffer()
	    .append( decorator.nameInstruction(toString()) )
	    .append( mode == MSG_BRIEF? msgBrief() : msgDetail() )
	    .append( "<br>" )
	    .append( decorator.statementCCR(progModel) )
	    .toString();
    }
	
    public void simulate() {
	// size is 4 before the effectiveAddress call so the return address is read as a long.
	size = 4;
	eaSource = effectiveAddress( 3,7);
	source = eaSource.getValue();
	progModel.setProgramCounter( source );
    }
	
    public String toString() {
	return "Return from Subroutine";
    }
	
    //-- private --//
    private String msgBrief() {
	return new StringBuffer()
	    .append("Program Counter pulled from the stack, ")
	    .append( decorator.value(source) )
	    .toString();
    }
	
    private String msgDetail() {
	return msgBrief();
    }
}
