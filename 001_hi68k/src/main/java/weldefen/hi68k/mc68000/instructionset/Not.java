/*
 * Logical complement of one operand. simulate reads the destination at the opcode's size, writes
 * its bitwise complement back and calls computeCcr with the shared fields. message then formats
 * the NOT expression, the size and the flags.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * class Not
 */

public class Not  extends InstructionSet
{
    public static final int OPCODE = 17920;
    public static final int MASK = 255;
	
    private InstructionDecorator decorator;
	
    //-- public --//
    public String message( int radix ) {
	return message( radix, MSG_BRIEF );
    }
	
    public String message( int radix, int mode ) {
	decorator = new InstructionDecorator( radix );
	return new StringBuffer()
	    .append( decorator.nameInstruction(toString()) )
	    .append( mode == MSG_BRIEF? msgBrief():msgDetail() )
	    .append( decorator.statementSize(size) )
	    .append( decorator.statementCCR(progModel) )
	    .toString();
    }
	
    public void simulate() {
	size = fieldSize();
	eaDestination = effectiveAddress( 509 );
	destination = eaDestination.getValue();
	// source also holds the original operand, as in Neg.
	source = destination;
	// ~ flips all 32 bits of the int, so 0x0F becomes 0xFFFFFFF0. result is read back below, so it
	// holds what the location keeps at this size.
	eaDestination.setValue( ~destination );
	result = eaDestination.getValue();
	computeCcr( CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO );
    }
	
    public String toString() {
	return "Logical Complement";
    }

    //-- private --//
    private String msgBrief() {
	return new StringBuffer()
	    .append( decorator.nameOperation("NOT") )
	    .append( decorator.value(destination) )
	    .append( " = " )
	    .append( decorator.resultValue(result) ) 
	    .toString();
    }
	
    private String msgDetail() {
	return msgBrief();
    }
}
