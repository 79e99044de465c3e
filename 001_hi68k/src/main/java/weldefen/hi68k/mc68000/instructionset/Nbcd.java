/*
 * Negates one packed BCD byte together with the extend bit. simulate subtracts the destination and
 * X from zero one digit at a time, writes the digits back, sets carry bit 0x01 from the last
 * borrow and then calls computeCcr. message formats the name, the text, the size and the flags
 * from fields that simulate fills, so call it afterwards.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.Bit;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * Nbcd adalah satu instruction untuk negate BCD
 */

public class Nbcd  extends InstructionSet 
{
    private InstructionDecorator decorator;
    /**
     * Extend bit as 0 or 1, read before the status register changes so the text shows the value
     * that was used.
     */
    private int flagX;
	
    public static final int OPCODE = 18432;
    public static final int MASK = 63;
		
    /**
     * The single-argument form always renders the brief text, MSG_BRIEF.
     */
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
	int temp;
	int high;
	int borrow;
		
	size = 1;
	eaDestination = effectiveAddress( 509 );
	destination = eaDestination.getValue();
	flagX = Bit.value( 0x10, progModel.getStatusRegister() );
	// For 0x25 with X clear, 10 - 5 - 0 = 5, which is below 10, so borrow is 1.
	temp = ( 10 - (destination & 0x0f) - flagX );
	borrow = temp<10? 1 : 0;
	// a digit of ten means nothing was subtracted
	if ( temp == 10 ) temp = 0;
	// Continuing with 0x25, 10 - 2 - 1 = 7, so the byte becomes 0x75 with a borrow. For 0x00 with
	// X clear, both digits come out as 10, each folds to 0 and no borrow remains.
	high = (10 - ((destination >> 4) & 0x0f) - borrow );
	borrow = high<10? 1 : 0;
	if ( high == 10 ) high = 0;
	eaDestination.setValue( temp + (high << 4) );
	result = eaDestination.getValue();
	temp = progModel.getStatusRegister();
	progModel.setStatusRegister( borrow==1? 
				    (0x01 | temp) :
				    (~0x01 & temp) );
	computeCcr( CASE_GENERAL, CASE_UNDEFINED, CASE_1, CASE_UNDEFINED, CASE_NA );
    }
		
    public String toString() {
	return "Negate Decimal With Extend";
    }
	
    //-- private --//
    private String msgBrief() {
	return new StringBuffer()
	    .append( "0 - " )
	    .append( decorator.value( destination ) )
	    .append( " - " )
	    .append( decorator.value( flagX ) )
	    .append( " = " )
	    .append( decorator.resultValue(result) )
	    .toString();
    }
	
    private String msgDetail() {
	return msgBrief();
    }
}
