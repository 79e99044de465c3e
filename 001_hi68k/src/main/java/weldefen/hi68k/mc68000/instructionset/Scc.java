/*
 * Sets a byte by a condition. simulate takes the four-bit condition from opcode bits 0x800 to
 * 0x100, tests it against the program model with ConditionalTest, and writes 0xFF if it holds,
 * else 0x00. No computeCcr call follows, so the flags are left as they were.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Scc
 */

public class Scc  extends InstructionSet 
{
    private InstructionDecorator decorator;
    private int conditionCode;
    /**
     * Null until simulate runs. msgBrief calls check on it again, so message must follow simulate.
     */
    private ConditionalTest condition;
	
    public static final int OPCODE = 20672;
    public static final int MASK = 3903;
	
    //-- public --//
    public String message( int radix ) {
	return message( radix, MSG_BRIEF );
	}
	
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
	conditionCode = field( new int[]{ 0x800, 0x400, 0x200, 0x100 } );
	size = 1;
	eaDestination = effectiveAddress( 509 );
	condition = new ConditionalTest( progModel, conditionCode );
	// The destination is written on both branches, with 0xFF or 0x00, at byte size.
	if ( condition.check() == true ) {
	    eaDestination.setValue( 0xFF );
	}else{
	    eaDestination.setValue( 0x00 );
	}
    }

    public String toString() {
	return "Set According to Condition";
	}
	
    //-- private --//
    private String msgBrief() {
	return new StringBuffer()
	    .append( "The condition " )
	    .append( decorator.wordCondition(conditionCode) )
	    .append( " is " )
	    .append( decorator.wordBoolean(condition.check()) )
	    .toString();
	}
	
    private String msgDetail() {
	return msgBrief();
	}
}
