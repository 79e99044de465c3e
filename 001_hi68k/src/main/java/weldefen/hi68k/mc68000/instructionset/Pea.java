/*
 * Pushes an effective address, not the value stored there, as a long onto the stack held in
 * address register 7. message shows the pushed address after simulate.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Pea
 */
public class Pea  extends InstructionSet
{
    private InstructionDecorator decorator;
    private int stackPointer;
	
    public static final int OPCODE = 18496;
    public static final int MASK = 63;
	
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
	size = 4;
	eaSource = effectiveAddress( 2020 );
	stackPointer = progModel.getAddressRegister( 7, 4 );
	// The pointer is decremented by 4 and stored first, then the address is written at it. With A7
	// = 0x1000, the address lands at 0x0FFC and A7 ends at 0x0FFC.
	stackPointer = stackPointer - 4;
	progModel.setAddressRegister( 7, stackPointer );
	// getAddress, not getValue, supplies the pushed number.
	source = eaSource.getAddress();
	memory.setData( stackPointer, size, source );
    }
	
    public String toString() {
	return "Push Effective Address";
    }
	
    //-- private --//
    private String msgBrief() {
	return new StringBuffer()
	    .append( "<b>PUSH</b> " )
	    .append( decorator.value(source) )
	    .toString();
    }
	
    private String msgDetail() {
	return msgBrief();
    }
}
