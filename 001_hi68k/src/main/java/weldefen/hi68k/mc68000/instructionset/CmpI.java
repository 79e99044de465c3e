/*
 * Simulates the 68000 compare of immediate data with a destination operand. simulate reads the
 * immediate value, subtracts it from the destination without writing back, and sets N, Z, V and C
 * while keeping X. The message names no source operand because the data comes from the instruction
 * itself.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class CmpI extends InstructionSet {
	
	public static final int MASK = 0x00ff;
	public static final int OPCODE = 0x0c00;
	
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
		// The one size serves both the immediate data and the destination.
		size = fieldSize();
		
		// The immediate data is read at the operand size taken from the size field, before the
		// destination's extension words.
		source = immediateOperand(size);
		eaDestination = effectiveAddress(4093);
		destination = eaDestination.getValue();
		// Only the flags change. A byte compare of 5 with 5 gives 0, setting Z and clearing N, V
		// and C. A destination of 4 gives -1, which sets N and C.
		result = destination - source;
		
		computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_2, CASE_6);
	}
	
	public String toString() {
		return "Compare Immediate";
	}
	
	private String msgBrief() {
		return new StringBuffer()
		.append(decorator.value(destination)).append(" - ")
		.append(decorator.value(source)).append(" -> Condition Codes")
		.toString();
	}
	
	private String msgDetail() {
		return new StringBuffer()
		.append("Substract the immediate data, ").append(decorator.value(source)).append(" from the ")
		.append(decorator.value(destination)).append(" in ").append(decorator.nameOperand(eaDestination))
		.append("<br>and sets the condition codes according to the result, ")
		.append(decorator.resultValue(result)).append(" ;the ")
		.append(decorator.nameResult(eaDestination)).append(" is not changed.")
		.toString();
	}
}
