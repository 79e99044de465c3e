/*
 * Negates one operand together with the extend bit. simulate reads the destination at the opcode's
 * size, takes X from bit 0x10 of the status register, writes 0 - destination - X back and calls
 * computeCcr. The third flag case there is CASE_1 where Neg uses CASE_GENERAL. message formats the
 * fields that simulate fills.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction NegX
 */

public class NegX extends InstructionSet
{
    private InstructionDecorator decorator;
    /**
     * Extend bit as 0 or 1 from the last simulate, shown by both texts.
     */
    private int flagX;
    public static final int OPCODE = 16384;
    public static final int MASK = 255;
	
    //-- public --//
    public String message ( int radix ) {
	return message( radix, MSG_BRIEF );
    }
	
    /**
     * MSG_BRIEF selects the brief text and anything else the detailed one. The text reads fields
     * set by simulate, so call this after it.
     */
    public String message( int radix, int mode ) {
	decorator = new InstructionDecorator( radix );
	return new StringBuffer()
	    .append( decorator.nameInstruction(toString()) )
	    .append( mode == MSG_BRIEF? msgBrief() : msgDetail() )
	    .append( decorator.statementSize(size) )
	    .append( decorator.statementCCR(progModel) )
	    .toString();
    }
	
    public void simulate() {
	size = fieldSize();
	eaDestination = effectiveAddress( 509 );
	destination = eaDestination.getValue();
	source = destination;
	// Any set bit 0x10 counts as 1, and the status register is only read here.
	flagX = (progModel.getStatusRegister() & 0x10)==0? 0:1;
	// For destination 5 with X set, the int written is 0 - 5 - 1 = -6. With X clear it matches
	// Neg.
	eaDestination.setValue( 0 - destination - flagX );
	result = eaDestination.getValue();
	computeCcr( CASE_GENERAL, CASE_GENERAL, CASE_1, CASE_3, CASE_4 );
    }
	
    public String toString() {
	return "Negate with Extend";
    }

    //-- private --//
    private String msgBrief() {
	return new StringBuffer()
	    .append( " 0 - " )
	    .append( decorator.value(destination) )
	    .append( " - " )
	    .append( decorator.value(flagX) )
	    .append( " = " )
	    .append( decorator.resultValue(result) )
	    .toString();
    }
	
    private String msgDetail() {
	return new StringBuffer()
	    .append( "Substract the " )
	    .append( decorator.value(destination) )
	    .append( " in " )
	    .append( decorator.nameOperand( eaDestination ) )
	    .append( " and extend bit, " )
	    .append( decorator.value( flagX ) )
	    .append( " from <b>ZERO</b><br>" )
	    .append( "and stores the result, " )
	    .append( decorator.resultValue( result ) )
	    .append( " in the " )
	    .append( decorator.nameResult( eaDestination ) )
	    .toString();
    }
}
