/*
 * Subtracts one packed BCD byte and the extend bit from another. Bit 0x8 of the opcode picks data
 * registers or mode 4 for both operands, and bits 0x800 to 0x200 and 0x4 to 0x1 name the
 * destination and source registers. simulate subtracts digit by digit with borrow, writes the
 * result to the destination, sets or clears carry bit 0x01 and calls computeCcr. message formats
 * the fields that simulate fills.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.Bit;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * Subtract byte decimal menggunakan extend
 */

public class Sbcd extends InstructionSet
{
    private InstructionDecorator decorator;
    public static final int MASK = 3599;
    public static final int OPCODE = 33024;
    private int flagX;
	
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
	int registerDestination = field( 0x800, 0x400, 0x200 );
	int registerSource = field( 0x4, 0x2, 0x1 );
	int mode = field( 0x8 );
		
	int temp;
	int high;
	int borrow;
		
	size = 1;
	if ( mode == 0 ) {
	    // DY
	    eaSource = effectiveAddress( 0, registerSource );
	    eaDestination = effectiveAddress( 0, registerDestination );
	}else{
	    // -(AY)
	    eaSource = effectiveAddress( 4, registerSource );
	    eaDestination = effectiveAddress( 4, registerDestination );
	}
	source = eaSource.getValue();
	destination = eaDestination.getValue();
		
	flagX = Bit.value( 0x10, progModel.getStatusRegister() );
	// For destination 0x42, source 0x17 and X clear, 2 - 7 - 0 = -5, so 10 is added to get 5 and
	// borrow is 1.
	temp = (destination & 0x0f) - (source & 0x0f) - flagX;
	if ( temp<0 ) {
	    temp = temp + 10;
	    borrow = 1;
	}else{
	    borrow = 0;
	}
		
	// Continuing, 4 - 1 - 1 = 2 with no borrow, so the byte written is 0x25, which is 42 - 17 in
	// decimal.
	high = ((destination>>4) & 0x0f) - ((source >> 4) & 0x0f) - borrow ;
	if ( high<0 ) {
	    high = high + 10;
	    borrow = 1;
	}else{
	    borrow = 0;
	}
		
	eaDestination.setValue( temp + (high << 4) );
	result = eaDestination.getValue();
		
	temp = progModel.getStatusRegister();
	// Bit 0x01 follows the final borrow, and the other bits are kept.
	progModel.setStatusRegister( borrow==1? 
				    (0x01 | temp) :
				    (~0x01 & temp) );
	computeCcr( CASE_GENERAL, CASE_UNDEFINED, CASE_1, CASE_UNDEFINED, CASE_NA );
    }
	
    public String toString() {
	return "Substract Decimal with Extend";
    }
	
    //-- private --//
    private String msgBrief() {
	return new StringBuffer()
	    .append( decorator.value( destination ) )
	    .append( " - " )
	    .append( decorator.value( source ) )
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
