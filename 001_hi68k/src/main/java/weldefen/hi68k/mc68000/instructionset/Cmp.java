/*
 * Simulates the 68000 compare of any source operand with a data register. simulate subtracts the
 * source from the destination, writes nothing back, and sets N, Z, V and C from the difference
 * while keeping X. The message shows both operands and the difference.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class Cmp extends InstructionSet {
	
	public static final int MASK = 0x0eff;
	public static final int OPCODE = 0xb000;
	
	private InstructionDecorator decorator;
	
	public String message (int radix) {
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
		// Data register number, from bits 11 to 9.
		int registerOperand = field(0x0800, 0x0400, 0x200);
		
		size = fieldSize();
		
		eaSource = effectiveAddress();
		eaDestination = effectiveAddress(0, registerOperand);
		
		source = eaSource.getValue();
		destination = eaDestination.getValue();
		
		// The full int difference is passed on, and the flag computation tests it at the operand
		// size. A word compare of 1 against source 2 gives -1, which sets N and, as a borrow under
		// CASE_6, C, while V stays clear.
		result = destination - source;
		
		computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_2, CASE_6);
	}
	
	public String toString() {
		return "Compare";
	}
	
	private String msgBrief() {
		return new StringBuffer()
		.append(decorator.value(destination)).append(" - ")
		.append(decorator.value(source)).append(" -> Condition Codes")
		.toString();
	}
	
	private String msgDetail() {
		return new StringBuffer()
		.append("Substract the ").append(decorator.value(source)).append(" in ")
		.append(decorator.nameOperand(eaSource)).append(" from the ")
		.append(decorator.value(destination)).append(" in ").append(decorator.nameOperand(eaDestination))
		.append("<br>and sets the condition codes according to the result, ")
		.append(decorator.resultValue(result)).append(" ;the ")
		.append(decorator.nameResult(eaDestination)).append(" is not changed.")
		.toString();
	}
}
