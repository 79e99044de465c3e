/*
 * Two's-complement negation of a single operand. simulate reads the destination at the size from
 * the opcode, writes zero minus it back, and passes source, destination and result to computeCcr
 * through the shared fields. message formats these fields after simulate has run.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Neg
 */
public class Neg  extends InstructionSet
{
    private InstructionDecorator decorator;
	
    public static final int OPCODE = 17408;
    public static final int MASK = 255;
	
    //-- public --//
    public String message( int radix ) {
	return message( radix, MSG_BRIEF );
    }
	
    /**
     * MSG_BRIEF gives the brief text and any other value gives the detailed one. The decorator is
     * rebuilt here, so msgBrief and msgDetail work only through this method, after simulate has
     * filled the operand fields.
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
	// source and destination both keep the operand from before the write, for the flag step and
	// for the text.
	source = destination;
	eaDestination.setValue( 0 - destination );
	// result is read back from the location, so it holds what setValue kept at this size rather
	// than the raw int 0 - destination. For 5 that raw value is -5.
	result = eaDestination.getValue();
	computeCcr( CASE_GENERAL, CASE_GENERAL, CASE_GENERAL, CASE_3, CASE_4 );
    }
	
    public String toString() {
	return "Negate";
    }

    private String msgBrief() {
	return new StringBuffer()
	    .append( " 0 - " )
	    .append( decorator.value(destination) )
	    .append( " = " )
	    .append( decorator.resultValue(result) )
	    .toString();
    }
	
    /**
     * Names where the operand came from and where the result went through eaDestination, which
     * simulate set.
     */
    private String msgDetail() {
	return new StringBuffer()
	    .append( "Substract the " )
	    .append( decorator.value(destination) )
	    .append( " in " )
	    .append( decorator.nameOperand( eaDestination ) )
	    .append( " from <b>ZERO</b><br>" )
	    .append( "and stores the result, " )
	    .append( decorator.resultValue( result ) )
	    .append( " in the " )
	    .append( decorator.nameResult( eaDestination ) )
	    .toString();
    }
}
