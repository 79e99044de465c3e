/*
 * Returns and restores condition codes. simulate pops a word whose low byte becomes the low byte
 * of the status register, then pops a long into the program counter, updating address register 7
 * after each pop.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Rtr
 */

public class Rtr  extends InstructionSet
{
    private InstructionDecorator decorator;
    private int stackPointer;
	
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
	stackPointer = progModel.getAddressRegister(7,4);
		
	// keep the system byte, the condition codes are popped as a word
	int systemByte = progModel.getStatusRegister() & 0xff00; 
	progModel.setStatusRegister( systemByte | (memory.getData(stackPointer,2) & 0xff) );
	stackPointer = stackPointer + 2;
	progModel.setAddressRegister( 7, stackPointer );
		
	// The program counter is read at the pointer already moved by 2. From A7 = 0x1000, the word is
	// at 0x1000, the long is at 0x1002, and A7 ends at 0x1006.
	progModel.setProgramCounter( memory.getData(stackPointer, 4) );
	stackPointer = stackPointer + 4;
	progModel.setAddressRegister( 7, stackPointer );
    }
    public String toString() {
	return "Return and Restore Condition Codes";
    }
	
    //-- private --//	
    private String msgBrief() {
	return toString();
    }
    private String msgDetail() {
	return msgBrief();
    }
}
