/*
 * Inclusive OR of two operands. One is the data register named by bits 0x800, 0x400 and 0x200 of
 * the opcode, and bit 0x100 picks the direction. simulate resolves both operands, writes source |
 * destination to the destination and calls computeCcr. message formats the values and operand
 * names from those fields afterwards.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Or
 */

public class Or  extends InstructionSet
{
    private InstructionDecorator decorator;
    public static final int OPCODE = 32768;
    public static final int MASK = 4095;
	
    //-- public --//
    public String message( int radix ) {
	return message( radix, MSG_BRIEF );
    }
	
    public String message( int radix, int mode ) {
	decorator = new InstructionDecorator( radix );
	return new StringBuffer()
	    .append( decorator.nameInstruction(toString()) )
	    .append( mode == MSG_BRIEF? msgBrief(): msgDetail() )
	    .append( decorator.statementSize(size) )
	    .append( decorator.statementCCR(progModel) )
	    .toString();
    }
	
    public void simulate() {
	int register;
	int direction;
		
	register = field( 0x800, 0x400, 0x200 );	
	direction = field( 0x100 );
	size = fieldSize();
	// Direction 0 ORs the effective-address operand into the register. Direction 1 ORs the
	// register into the effective-address operand, which is then the one written.
	if ( direction == 0 ) {
	    eaSource = effectiveAddress( 4093 );
	    eaDestination = effectiveAddress( 0, register );
	}else{
	    eaSource = effectiveAddress( 0, register );
	    eaDestination = effectiveAddress( 508 );
	}
	source = eaSource.getValue();
	destination = eaDestination.getValue();
	// For source 0x0F and destination 0xF0, the value written is 0xFF.
	eaDestination.setValue( source | destination );
	result = eaDestination.getValue();
	computeCcr( CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO );
    }
	
    public String toString() {
	return "Inclusive-OR Logical";
    }
	
    //-- private --//
    private String msgBrief() {
	return new StringBuffer()
	    .append( decorator.value(source) )
	    .append( decorator.nameOperation("OR") )
	    .append( decorator.value(destination) )
	    .append( " = " )
	    .append( decorator.resultValue(result) )
	    .toString();
    }
	
    /**
     * Uses eaSource and eaDestination, so the same text fits both directions.
     */
    private String msgDetail() {
	return new StringBuffer()
	    .append( "Performs an " )
	    .append( decorator.nameOperation("OR") )
	    .append( " operation of the " )
	    .append( decorator.value( source ) )
	    .append( " in " )
	    .append( decorator.nameOperand(eaSource) )
	    .append( ", with the " )
	    .append( decorator.value( destination ) )
	    .append( " in " )
	    .append( decorator.nameOperand(eaDestination) )
	    .append( "<br>and stores the result, " )
	    .append( decorator.resultValue( result ) )
	    .append( " in " )
	    .append( decorator.nameResult(eaDestination) )
	    .append( "." )
	    .toString();
    }
}
