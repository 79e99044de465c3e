/*
 * ORs an immediate byte into the low byte of the status register. simulate reads the immediate,
 * saves the old low byte in ccr, writes the merged value with the high byte kept, and reads the
 * new low byte into result. msgBrief shows ccr OR source = result. No computeCcr call follows.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * class OrItoCCR
 */

public class OrItoCCR  extends InstructionSet
{
    public static final int MASK = 0;
    public static final int OPCODE = 60;
	
    private InstructionDecorator decorator;
    private int ccr;
    private int sr;
	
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
	source = immediateOperand( 1 );
	ccr = progModel.getStatusRegister() & 0xff;
	sr = progModel.getStatusRegister();
	// For status register 0x2700 and immediate 0x01, (0x2700 & 0xff00) | (0x01 | 0x00) = 0x2701,
	// so result is 0x01.
	progModel.setStatusRegister( (sr & 0xff00) | (source | ccr) );
	result = progModel.getStatusRegister() & 0xff;
    }
	
    public String toString() {
	return "Inclusive OR Immediate to Condition Codes";
    }
	
    //-- private --//
    private String msgBrief() {
	return new StringBuffer()
	    .append( decorator.value(source) )
	    .append( decorator.nameOperation("OR") )
	    .append( decorator.value(ccr) )
	    .append( " = " )
	    .append( decorator.resultValue(result) )
	    .toString();
    }
		
    private String msgDetail() {
	return msgBrief();
    }
}
