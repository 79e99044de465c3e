package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Operation OR dimana satu operand berupa data immediate.
 * <p>Syntax : ORI <code>data</code>,<code>eaDestination</code>
 */


public class OrI  extends InstructionSet
{
    public static final int MASK = 255;
    public static final int OPCODE = 0;
    private InstructionDecorator decorator;
	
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
	
    /**
     * ORs an immediate value of the operation size into the destination operand.
     */
    public void simulate() {
	size = fieldSize();
	// The immediate is requested with the same size as the operation, so a byte OR asks for a byte
	// of immediate data. It follows the opcode, ahead of any extension word of the destination.
	source = immediateOperand( size );
	eaDestination = effectiveAddress( 509 );
	destination = eaDestination.getValue();
	// result is read back from the operand after the write, so it reflects what the destination
	// holds.
	eaDestination.setValue( source | destination );
	result = eaDestination.getValue();
	computeCcr( CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO );
    }
	
    public String toString() {
	return "Inclusive-OR Immediate";
    }
	
    //-- private --//
    private String msgBrief() {
	return new StringBuffer()
	    .append( decorator.value( source ) )
	    .append( decorator.nameOperation("OR") )
	    .append( decorator.value( destination ) )
	    .append( " = " )
	    .append( decorator.resultValue(result) )
	    .toString();
    }
	
    private String msgDetail() {
	return new StringBuffer()
	    .append( "Performs an " )
	    .append( decorator.nameOperation("OR") )
	    .append( " operation of the immediate data, " )
	    .append( decorator.value( source ) )
	    .append( " with the " )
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
