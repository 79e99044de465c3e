package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.PrivilegeViolationException;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * Rte instruction
 */

public class Rte extends InstructionSet
{
    public static final int MASK = 0;
    public static final int OPCODE = 20083;
	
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
	    .append( decorator.statementCCR(progModel) )
	    .toString();
    }
	
    public void simulate() 
	throws PrivilegeViolationException {
	int sr;
		
	sr = progModel.getStatusRegister();
	// This requires bit 0x2000 of the status register. Otherwise PrivilegeViolationException is
	// thrown and nothing is read.
	if ( (sr & 0x2000) == 0x2000 ) {
	    // size is set before each effectiveAddress(3, 7). That makes the status register come off
	    // the stack as a word first, then the program counter as a long, so keep this order. The
	    // status register is set last, so both come off the supervisor stack.
	    size = 2;
	    eaSource = effectiveAddress( 3, 7 );
	    sr = eaSource.getValue();
	    size = 4;
	    eaSource = effectiveAddress( 3, 7 );
	    progModel.setProgramCounter( eaSource.getValue() );
	    progModel.setStatusRegister( sr );
	}else{
	    throw ( new PrivilegeViolationException( "Privileged Instruction : " + toString()) );
	}
    }
	
    public String toString() {
	return "Return from Exception";
    }
	
    //-- private --//
	
    private String msgBrief() {
	return "The status register and program counter are pulled from the system stack";
    }
	
    private String msgDetail() {
	return msgBrief();
    }
}
