package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.PrivilegeViolationException;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * class OrItoSR
 */

public class OrItoSR  extends InstructionSet
{
    public static final int MASK = 0;
    public static final int OPCODE = 124;
	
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
	
    public void simulate() throws PrivilegeViolationException {
	size = 2;
	int sr = progModel.getStatusRegister();
	// The immediate word is read first, so a privilege violation returns past it.
	source = immediateOperand( size );
	// The OR is applied only while bit 0x2000 of the status register is set. Otherwise it is a
	// privilege violation.
	if ( (sr & 0x2000) == 0x2000 ) {
	    // Bits can only be set here, never cleared. For example, 0x2000 with 0x0700 gives 0x2700.
	    progModel.setStatusRegister( source | sr );
	} else {
	    throw new PrivilegeViolationException( "Privileged Instruction : " + toString() );
	}
    }
	
    public String toString() {
	return "Inclusive OR Immediate to the Status Register";
    }
	
    //-- private --//
    private String msgBrief() {
	return toString();
    }
	
    private String msgDetail() {
	return msgBrief();
    }
}
