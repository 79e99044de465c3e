/*
 * Privileged reset. simulate checks bit 0x2000 of the status register, does nothing else when it
 * is set, and throws PrivilegeViolationException when it is clear. message shows the name and a
 * fixed sentence, without size or flags.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.PrivilegeViolationException;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * Intruksi Reset
 */

public class Reset  extends InstructionSet
{
    public static final int OPCODE = 20080;
    public static final int MASK = 0;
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
	    .toString();
    }
	
    public void simulate()
	throws PrivilegeViolationException {
	int sr;
		
	sr = progModel.getStatusRegister();
	// Only the bit 0x2000 test decides, and no register, memory or flag changes on either path.
	if ( (sr & 0x2000) == 0x2000 ) {
	    // reset telepas line, tindakan diasumsikan hilang.
	    return;
	}else{
	    // The exception message carries the instruction name from toString.
	    throw (new PrivilegeViolationException( "Privilege Violation Exception : " + toString() ));
	}
    }
	
    public String toString() {
	return "Reset External Devices";
    }
	
    //-- private --//
    private String msgBrief() {
	return "The reset line is asserted.";
    }
	
    private String msgDetail() {
	return msgBrief();
    }
}
