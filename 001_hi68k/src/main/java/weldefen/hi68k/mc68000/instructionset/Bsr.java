/*
 * Simulates the 68000 branch to subroutine. It pushes the current program counter as a long onto
 * the stack through A7, then adds the sign-extended displacement to the counter. The message
 * reports the pushed value, read back into source.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class Bsr extends InstructionSet {
	
	private int displacement;
	private InstructionDecorator decorator;
	
	public String message(int radix) {
		return message(radix, MSG_BRIEF);
	}
	
	public String message (int radix, int mode) {
		decorator = new InstructionDecorator(radix);
		return new StringBuffer()
		.append(decorator.nameInstruction(this.toString()))
		.append(mode == MSG_BRIEF ? msgBrief() : msgDetail())
		.append(decorator.statementSize(size))
		.append(decorator.statementCCR(progModel))
		.toString();
	}
	
	public void simulate() {
		displacement = operationWord & 0x00ff;
		if (displacement == 0) {
			size = 2;
			displacement = (short) immediateOperand(size) - 2;
		} else {
			size = 1;
			displacement = (byte) displacement;
		}
		// Read before the counter is changed, so the pushed value is where a return resumes.
		int pc = progModel.getProgramCounter();
		
		// push the return address onto the system stack (A7)
		size = 4;
		// Mode 4 with register 7 is the predecrement form -(A7). Size is set to 4 first so the
		// whole 32-bit counter is stored.
		eaSource = effectiveAddress(4, 7);
		eaSource.setValue(pc);
		source = eaSource.getValue();
		progModel.setProgramCounter(pc+displacement);
		size = (operationWord & 0x00ff) == 0 ? 2 : 1; // size without span
	}
	
	public String toString() {
		return "Branch to Subroutine";
	}
	
	private String msgBrief() {
		return new StringBuffer()
		.append("Pushes the ").append(decorator.value(source))
		.append(" onto the system stack")
		.toString();
	}
	
	private String msgDetail() {
		return msgBrief();
	}
}
